/*
 * Registers six ocean jigsaw structures and wires them into world generation in three stages. At
 * construction the deferred register and two listeners are attached. During common setup each
 * structure gets a spacing configuration, which is added to the global defaults and to every
 * built-in noise settings entry, and then the configured variants are registered. When a server
 * world loads, its chunk generator's structure settings are rewritten so each configured structure
 * is tied to particular biomes and each structure has a spacing entry. The world-load step reads
 * the global defaults filled during setup, so it relies on setup having run first.
 */
package com.dalsaria;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.Codec;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.data.BuiltinRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.StructureSettings;
import net.minecraft.world.level.levelgen.feature.ConfiguredStructureFeature;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.JigsawConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.StructureFeatureConfiguration;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The same id is held in MOD_ID, which namespaces the registered structures and the template pool
 * lookups made in OceanSimpleStructure.
 */
@Mod("awesomedungeonocean")
public class Main {

    // Directly reference a log4j logger.
    public static final Logger LOGGER = LogManager.getLogger();

    public static final String MOD_ID = "awesomedungeonocean";
    /**
     * Holds the structure features until the mod event bus fires registration; the RegistryObject
     * fields below can only be resolved with get() after that, which is why only the setup and
     * world-load code call get().
     */
    public static final DeferredRegister<StructureFeature<?>> DEF = DeferredRegister.create(ForgeRegistries.STRUCTURE_FEATURES, MOD_ID);
    
    /**
     * The string names both the registry entry and the pool folder, e.g. "ocean_quad" leads to the
     * pool awesomedungeonocean:ocean_quad/start_pool. The number is the structure height used by
     * the depth check.
     */
    public static final RegistryObject<StructureFeature<JigsawConfiguration>> OCEAN_QUAD = DEF.register("ocean_quad", ()-> (new OceanSimpleStructure(JigsawConfiguration.f_67756_, "ocean_quad", 20)));
    public static final RegistryObject<StructureFeature<JigsawConfiguration>> OCEAN_RUIN_PILLAGER = DEF.register("ocean_ruin_pillager", ()-> (new OceanSimpleStructure(JigsawConfiguration.f_67756_, "ocean_ruin_pillager", 30)));
    /**
     * The registry name and pool path here are "ocean_ruin_vanilla_temple", not the shorter
     * constant name.
     */
    public static final RegistryObject<StructureFeature<JigsawConfiguration>> OCEAN_RUIN_TEMPLE = DEF.register("ocean_ruin_vanilla_temple", ()-> (new OceanSimpleStructure(JigsawConfiguration.f_67756_, "ocean_ruin_vanilla_temple", 20)));
    public static final RegistryObject<StructureFeature<JigsawConfiguration>> OCEAN_TEMPLE_QUAD = DEF.register("ocean_temple_quad", ()-> (new OceanSimpleStructure(JigsawConfiguration.f_67756_, "ocean_temple_quad", 20)));

    /**
     * Height 48 is the largest, so this structure only starts where the ocean floor is below y 5
     * (53 - 48).
     */
    public static final RegistryObject<StructureFeature<JigsawConfiguration>> OCEAN_THE_COLUMN_TEMPLE = DEF.register("ocean_the_column_temple", ()-> (new OceanSimpleStructure(JigsawConfiguration.f_67756_, "ocean_the_column_temple", 48)));
    public static final RegistryObject<StructureFeature<JigsawConfiguration>> OCEAN_WARN_TEMPLE = DEF.register("ocean_warn_temple", ()-> (new OceanSimpleStructure(JigsawConfiguration.f_67756_, "ocean_warn_temple", 20)));

    /**
     * DEF has to be attached to the mod bus during construction so its entries exist before setup
     * calls get(); setup listens on the mod bus, while world loading is observed on the general
     * Forge bus.
     */
    public Main() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        DEF.register(modEventBus);

        modEventBus.addListener(this::setup);

        IEventBus forgeBus = MinecraftForge.EVENT_BUS;

        forgeBus.addListener(EventPriority.NORMAL, this::addDimensionalSpacing);
    }

    public void setup(final FMLCommonSetupEvent event)
    {
        // enqueueWork runs the body serially on the main thread after parallel setup, because the
        // calls below reassign shared static maps and fields.
        event.enqueueWork(()->{
        	
        	// StructureFeatureConfiguration takes spacing, separation and salt; all six share
        	// spacing 10 and separation 5 and differ only in salt, and the true flag adds each one
        	// to the land-adjusting list.
        	setupMapSpacingAndLand(
        			OCEAN_QUAD.get(), 
        			new StructureFeatureConfiguration(10, 5, 254835856), true);
        	setupMapSpacingAndLand(
        			OCEAN_RUIN_PILLAGER.get(), 
        			new StructureFeatureConfiguration(10, 5, 254145856), true);
        	setupMapSpacingAndLand(
        			OCEAN_RUIN_TEMPLE.get(), 
        			new StructureFeatureConfiguration(10, 5, 25482856), true);
        	setupMapSpacingAndLand(
        			OCEAN_TEMPLE_QUAD.get(), 
        			new StructureFeatureConfiguration(10, 5, 35482856), true);
        	setupMapSpacingAndLand(
        			OCEAN_THE_COLUMN_TEMPLE.get(), 
        			new StructureFeatureConfiguration(10, 5, 15482856), true);
        	setupMapSpacingAndLand(
        			OCEAN_WARN_TEMPLE.get(), 
        			new StructureFeatureConfiguration(10, 5, 45482856), true);
        	
            // Runs only after all six structures have been added to the global maps.
            ConfiguredStructures.registerConfiguredStructures();
        });
        
    }


    /**
     * Rewrites one server world's structure settings on load: first the biome multimap, then the
     * spacing map. Client-side worlds are ignored.
     */
    public void addDimensionalSpacing(final WorldEvent.Load event){
        if(event.getWorld() instanceof ServerLevel){
            ServerLevel serverWorld = (ServerLevel)event.getWorld();

            ChunkGenerator chunkGenerator = serverWorld.m_7726_().m_8481_();
            // Superflat in this dimension returns before anything is changed.
            if (chunkGenerator instanceof FlatLevelSource && serverWorld.m_46472_().equals(Level.f_46428_)) {
                return;
            }
            // The settings object is changed in place below; both its biome multimap field and its
            // spacing map field are replaced.
            StructureSettings config = chunkGenerator.m_62205_();
            // Outer key is the base feature; the inner multimap maps each configured variant to
            // the biomes it may spawn in.
            HashMap<StructureFeature<?>, HashMultimap<ConfiguredStructureFeature<?, ?>, ResourceKey<Biome>>> STStructureToMultiMap = new HashMap<>();
            // Only these four biomes receive the structures; no other biome is linked to them by
            // this code.
            ImmutableSet<ResourceKey<Biome>> overworldBiomes = new ImmutableSet.Builder<ResourceKey<Biome>>()
                    .add(Biomes.f_48225_)
                    .add(Biomes.f_48174_)
                    .add(Biomes.f_48166_)
                    .add(Biomes.f_48167_)
                    .build();

            // Each biome gets one or two configured structures; == compares against the same
            // constants used to build the set.
            overworldBiomes.forEach((v) -> {
            	if(v == Biomes.f_48225_) {
            		associateBiomeToConfiguredStructure(STStructureToMultiMap, ConfiguredStructures.CFG_TEMPLE_QUAD, v);
            		associateBiomeToConfiguredStructure(STStructureToMultiMap, ConfiguredStructures.CFG_THE_COLUMN_TEMPLE, v);
            	} else if(v == Biomes.f_48174_) {
            		associateBiomeToConfiguredStructure(STStructureToMultiMap, ConfiguredStructures.CFG_OCEAN_QUAD, v);
            		associateBiomeToConfiguredStructure(STStructureToMultiMap, ConfiguredStructures.CFG_RUIN_PILLAGER, v);
            	} else if(v == Biomes.f_48167_) {
            		associateBiomeToConfiguredStructure(STStructureToMultiMap, ConfiguredStructures.CFG_WARN_TEMPLE, v);
            	} else if(v == Biomes.f_48166_) {
            		associateBiomeToConfiguredStructure(STStructureToMultiMap, ConfiguredStructures.CFG_RUIN_TEMPLE, v);
            	}
            });

            ImmutableMap.Builder<StructureFeature<?>, ImmutableMultimap<ConfiguredStructureFeature<?, ?>, ResourceKey<Biome>>> tempStructureToMultiMap = ImmutableMap.builder();

            // Existing entries are kept except for base features this mod supplies, because
            // ImmutableMap.Builder throws on duplicate keys at build(); if the generator already
            // listed one of these base features, that entry is dropped and replaced by the one
            // added next.
            config.f_189361_.entrySet().stream().filter(entry -> !STStructureToMultiMap.containsKey(entry.getKey())).forEach(tempStructureToMultiMap::put);

            STStructureToMultiMap.forEach((key, value) -> tempStructureToMultiMap.put(key, ImmutableMultimap.copyOf(value)));

            // The generator's map is replaced with the merged immutable copy.
            config.f_189361_ = tempStructureToMultiMap.build();

            // The reflected method is looked up once and cached in GETCODEC_METHOD for later world
            // loads.
            try {
                // This ensures that the chunk generator class from injected datapack mods like Terraforged are also
                // skipped.
                if (GETCODEC_METHOD == null) GETCODEC_METHOD = ObfuscationReflectionHelper.findMethod(
                        ChunkGenerator.class,
                        "codec"
                );
                // The generator's codec is reverse-looked-up in Registry.f_122890_; cgRL may be
                // null, which is treated as no match.
                ResourceLocation cgRL = Registry.f_122890_.m_7981_((Codec<? extends ChunkGenerator>) GETCODEC_METHOD.invoke(chunkGenerator));
                // A matching generator gets no spacing entries, though its biome map was already
                // rewritten above.
                if (cgRL != null && cgRL.m_135827_().equals("terraforged")) return;
            } catch (Exception e){
                // Any reflection or cast failure is only logged; execution continues and spacing
                // is still added.
                LOGGER.error("Was unable to check if " + serverWorld.m_46472_().m_135782_() + " is using Terraforged's ChunkGenerator.");
            }

            // make sure to skip superflat. we do not want to add the structure to superflat world
            if(chunkGenerator instanceof FlatLevelSource && serverWorld.m_46472_().equals(Level.f_46428_)){
                return;
            }

            // we need a mutable map because the resulting built map is immutable
            Map<StructureFeature<?>, StructureFeatureConfiguration> tempMap = new HashMap<StructureFeature<?>, StructureFeatureConfiguration>(config.m_64590_());

            // putIfAbsent keeps any spacing the world already has for a structure, and otherwise
            // copies the global default stored by setupMapSpacingAndLand during setup.
            tempMap.putIfAbsent(OCEAN_QUAD.get(), StructureSettings.f_64580_.get(OCEAN_QUAD.get()));
            tempMap.putIfAbsent(OCEAN_RUIN_PILLAGER.get(), StructureSettings.f_64580_.get(OCEAN_RUIN_PILLAGER.get()));
            tempMap.putIfAbsent(OCEAN_RUIN_TEMPLE.get(), StructureSettings.f_64580_.get(OCEAN_RUIN_TEMPLE.get()));
            tempMap.putIfAbsent(OCEAN_TEMPLE_QUAD.get(), StructureSettings.f_64580_.get(OCEAN_TEMPLE_QUAD.get()));
            tempMap.putIfAbsent(OCEAN_THE_COLUMN_TEMPLE.get(), StructureSettings.f_64580_.get(OCEAN_THE_COLUMN_TEMPLE.get()));
            tempMap.putIfAbsent(OCEAN_WARN_TEMPLE.get(), StructureSettings.f_64580_.get(OCEAN_WARN_TEMPLE.get()));
            // The mutable copy replaces the settings' spacing map.
            config.f_64582_ = tempMap;
        }
    }

    /**
     * Helper method that handles setting up the map to multimap relationship to help prevent issues.
     */
    private static void associateBiomeToConfiguredStructure(Map<StructureFeature<?>, HashMultimap<ConfiguredStructureFeature<?, ?>, ResourceKey<Biome>>> STStructureToMultiMap, ConfiguredStructureFeature<?, ?> configuredStructureFeature, ResourceKey<Biome> biomeRegistryKey){
        // Creates the inner multimap on first use of a base feature, so the get() below never
        // returns null.
        STStructureToMultiMap.putIfAbsent(configuredStructureFeature.f_65403_, HashMultimap.create());
        HashMultimap<ConfiguredStructureFeature<?, ?>, ResourceKey<Biome>> configuredStructureToBiomeMultiMap = STStructureToMultiMap.get(configuredStructureFeature.f_65403_);
        // Within one base feature a biome may map to only one configured variant; e.g. if variant
        // A is already linked to biome X, adding variant B for X logs both names and leaves A in
        // place.
        if(configuredStructureToBiomeMultiMap.containsValue(biomeRegistryKey)) {
            // findFirst().get() cannot fail here because containsValue has just found the biome.
            LOGGER.error("""
                    Detected 2 ConfiguredStructureFeatures that share the same base StructureFeature trying to be added to same biome. One will be prevented from spawning.
                    This issue happens with vanilla too and is why a Snowy Village and Plains Village cannot spawn in the same biome because they both use the Village base structure.
                    The two conflicting ConfiguredStructures are: {}, {}
                    The biome that is attempting to be shared: {}
                """,
                BuiltinRegistries.f_123862_.m_7447_(configuredStructureFeature),
                BuiltinRegistries.f_123862_.m_7447_(configuredStructureToBiomeMultiMap.entries().stream().filter(e -> e.getValue() == biomeRegistryKey).findFirst().get().getKey()),
                biomeRegistryKey
            );
        }
        else{
            configuredStructureToBiomeMultiMap.put(configuredStructureFeature, biomeRegistryKey);
        }
    }

    /**
     * Makes a structure known to the global maps and built-in noise settings; call it at most once
     * per structure, since the ImmutableMap.Builder rebuild below throws on a duplicate key.
     */
    public static <F extends StructureFeature<?>> void setupMapSpacingAndLand(
            F structure,
            StructureFeatureConfiguration structureFeatureConfiguration,
            boolean transformSurroundingLand){

        // Keyed by the full registry name string, e.g. "awesomedungeonocean:ocean_quad".
        StructureFeature.f_67012_.put(structure.getRegistryName().toString(), structure);

        // The list is immutable, so it is rebuilt with the new entry appended instead of added to.
        if(transformSurroundingLand){
            StructureFeature.f_67031_ =
                    ImmutableList.<StructureFeature<?>>builder()
                            .addAll(StructureFeature.f_67031_)
                            .add(structure)
                            .build();
        }

        // Rebuilt the same way; this map supplies the defaults that addDimensionalSpacing copies
        // on world load.
        StructureSettings.f_64580_ =
                ImmutableMap.<StructureFeature<?>, StructureFeatureConfiguration>builder()
                        .putAll(StructureSettings.f_64580_)
                        .put(structure, structureFeatureConfiguration)
                        .build();

        // For each built-in noise settings entry: if its spacing map is still immutable, a HashMap
        // copy with the new entry is stored in the field; otherwise the entry is put into the
        // existing map.
        BuiltinRegistries.f_123866_.m_6579_().forEach(settings -> {
            Map<StructureFeature<?>, StructureFeatureConfiguration> structureMap = settings.getValue().m_64457_().m_64590_();
            if(structureMap instanceof ImmutableMap){
                Map<StructureFeature<?>, StructureFeatureConfiguration> tempMap = new HashMap<>(structureMap);
                tempMap.put(structure, structureFeatureConfiguration);
                settings.getValue().m_64457_().f_64582_ = tempMap;
            }
            else{
                structureMap.put(structure, structureFeatureConfiguration);
            }
        });
    }

    /**
     * Static cache for the reflected codec method, filled on the first world load that reaches the
     * check and shared by all worlds after that.
     */
    private static Method GETCODEC_METHOD;
}
