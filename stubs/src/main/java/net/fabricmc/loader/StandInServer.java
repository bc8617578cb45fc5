// Stand-in for the part of the Minecraft game server and of Fabric Loader that runs this mod, and
// no more. It loads the mod as the loader does (mixin configs, then "main" entrypoints), prints
// what the mod registered, and asks each structure that the mod added to a chunk's biome for its
// start, for the chunks of a world file. It checks each mixin's accessors against their target
// class but weaves nothing.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.structure.v1.FabricStructureBuilder;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2378;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3785;
import net.minecraft.class_5312;
import net.minecraft.class_5314;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_5458;
import net.minecraft.class_5539;
import net.minecraft.class_6622;
import net.minecraft.class_6834;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

public final class StandInServer {
    private static final ClassLoader LOADER = StandInServer.class.getClassLoader();

    public static void main(String[] args) throws Exception {
        run(Path.of(args[0]), System.out);
    }

    public static void run(Path world, PrintStream out) throws Exception {
        JsonObject mod = readJson("fabric.mod.json");
        // Each entry is read as a config file name; Fabric Loader also accepts an object naming
        // the config and its environment.
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            checkMixins(readJson(config.getAsString()));
        }
        // Entries are read as class names only; Fabric Loader also accepts objects with an adapter
        // and value, on which getAsString throws here.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString(), true, LOADER)
                    .getDeclaredConstructor().newInstance()).onInitialize();
        }
        printRegistrations(out);

        class_2378<class_3785> pools = new class_2378<>() {
            @Override
            public class_3785 method_10223(class_2960 id) {
                return loadPool(id);
            }
        };
        class_5455 registries = new class_5455() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> class_2378<E> method_30530(class_5321<? extends class_2378<E>> key) {
                // Only the template pool registry is served, and any other key throws, unlike the
                // game's registry manager, which holds them all.
                if (!key.equals(class_2378.field_25917)) {
                    throw new IllegalArgumentException("no registry " + key.value());
                }
                return (class_2378<E>) pools;
            }
        };
        for (String line : Files.readAllLines(world)) {
            String chunk = line.replaceAll("#.*", "").trim();
            if (!chunk.isEmpty()) {
                generate(chunk.split("\\s+"), registries, out);
            }
        }
    }

    private static JsonObject readJson(String resource) throws IOException {
        try (InputStream in = LOADER.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException("missing " + resource);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void checkMixins(JsonObject config) throws Exception {
        // Only the config's mixins array is checked; Mixin also applies its client and server
        // arrays.
        for (JsonElement name : config.getAsJsonArray("mixins")) {
            String mixin = config.get("package").getAsString() + "." + name.getAsString();
            Class<?> mixinClass = Class.forName(mixin, true, LOADER);
            for (Type target : mixinTargets(mixin)) {
                Class<?> targetClass = Class.forName(target.getClassName(), false, LOADER);
                for (Method method : mixinClass.getDeclaredMethods()) {
                    Accessor accessor = method.getAnnotation(Accessor.class);
                    if (accessor != null) {
                        try {
                            // The field name comes only from the annotation's value; Mixin also
                            // infers it from an accessor's method name when value is left out, and
                            // this check does not.
                            targetClass.getDeclaredField(accessor.value());
                        } catch (NoSuchFieldException e) {
                            throw new IllegalStateException("mixin " + mixin + ": " + targetClass.getName()
                                    + " has no field " + accessor.value(), e);
                        }
                    }
                }
            }
        }
    }

    // @Mixin stays in the class file only, so its targets are read from there, as Mixin does.
    @SuppressWarnings("unchecked")
    private static List<Type> mixinTargets(String mixin) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = LOADER.getResourceAsStream(mixin.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<Type> targets = new ArrayList<>();
        for (AnnotationNode annotation : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
            if (annotation.desc.equals(Type.getDescriptor(Mixin.class))) {
                for (int i = 0; i < annotation.values.size(); i += 2) {
                    // Only the value element is read; Mixin also takes target class names from the
                    // targets element.
                    if (annotation.values.get(i).equals("value")) {
                        targets.addAll((List<Type>) annotation.values.get(i + 1));
                    }
                }
            }
        }
        return targets;
    }

    @SuppressWarnings("unchecked")
    private static void printRegistrations(PrintStream out) throws IllegalAccessException {
        for (FabricStructureBuilder<?, ?> builder : FabricStructureBuilder.REGISTERED) {
            class_5314 config = builder.defaultConfig;
            out.println("structure " + builder.id + " step " + builder.step + " spacing " + config.spacing()
                    + " separation " + config.separation() + " salt " + config.salt()
                    + " adjustsSurface " + builder.adjustsSurface + " superflat " + builder.superflat);
        }
        for (class_2960 id : class_5458.field_25930.entries.keySet()) {
            out.println("configured structure " + id);
        }
        List<class_5321<class_1959>> biomes = new ArrayList<>();
        for (Field field : class_1972.class.getFields()) {
            biomes.add((class_5321<class_1959>) field.get(null));
        }
        for (BiomeModifications.Addition addition : BiomeModifications.STRUCTURES) {
            out.println("biome structure " + addition.structure().value() + " in " + biomes.stream()
                    .filter(biome -> addition.selector().test(() -> biome))
                    .map(biome -> biome.value().toString())
                    .collect(Collectors.joining(" ")));
        }
    }

    // One chunk of the world file: chunkX chunkZ biome height.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void generate(String[] chunk, class_5455 registries, PrintStream out) {
        int x = Integer.parseInt(chunk[0]);
        int z = Integer.parseInt(chunk[1]);
        String[] biomeId = chunk[2].split(":", 2);
        class_5321<class_1959> biome = class_5321.method_29179(class_2378.BIOMES, new class_2960(biomeId[0], biomeId[1]));
        int height = Integer.parseInt(chunk[3]);
        BiomeSelectionContext biomeContext = () -> biome;
        class_2794 generator = (blockX, blockZ, heightmap, world) -> height;

        for (BiomeModifications.Addition addition : BiomeModifications.STRUCTURES) {
            if (!addition.selector().test(biomeContext)) {
                continue;
            }
            class_5312<?, ?> configured = class_5458.field_25930.method_10223(addition.structure().value());
            class_6834.class_6835 context = new class_6834.class_6835(generator, null, null, new class_1923(x, z),
                    configured.config(), new class_5539() {}, null, null, registries);
            Optional<class_6622<?>> start = configured.feature().pieceGenerator.createGenerator(context);
            out.println("chunk " + x + " " + z + " " + structureId(configured.feature()) + " "
                    + start.map(pieces -> pieces.generatePieces().stream().map(Object::toString)
                            .collect(Collectors.joining("; "))).orElse("no start"));
        }
    }

    private static class_2960 structureId(class_3195<?> structure) {
        for (FabricStructureBuilder<?, ?> builder : FabricStructureBuilder.REGISTERED) {
            if (builder.structure == structure) {
                return builder.id;
            }
        }
        return null;
    }

    // A template pool ns:path comes from data/ns/worldgen/template_pool/path.json, as in a datapack.
    private static class_3785 loadPool(class_2960 id) {
        String resource = "data/" + id.namespace() + "/worldgen/template_pool/" + id.path() + ".json";
        if (LOADER.getResource(resource) == null) {
            return null;
        }
        try {
            List<String> elements = new ArrayList<>();
            for (JsonElement element : readJson(resource).getAsJsonArray("elements")) {
                elements.add(element.getAsJsonObject().getAsJsonObject("element").get("location").getAsString());
            }
            return new class_3785(id, elements);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
