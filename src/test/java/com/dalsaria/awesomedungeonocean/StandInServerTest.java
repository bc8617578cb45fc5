package com.dalsaria.awesomedungeonocean;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.StandInServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The mod as the stand-in server loads it, with the default config, in a small world.
 */
class StandInServerTest {
    private static List<String> lines;

    /**
     * Runs the stand-in server on a world of the given chunk lines and gives what it printed.
     */
    static List<String> serve(String world) throws Exception {
        // StandInServer.run reads chunk lines from a path, so the world text goes to a temp file.
        // Output is captured as UTF-8 through an autoflushing PrintStream and split back into
        // lines.
        Path file = Files.createTempFile("world", ".txt");
        Files.writeString(file, world);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StandInServer.run(file, new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    @BeforeAll
    static void start() throws Exception {
        // Removing the file gives the default config, unless an earlier test in this JVM already
        // loaded the config; Configuration keeps that first load.
        Files.deleteIfExists(Path.of("config", "awesomedungeonocean.properties"));
        // Chunks 0 0 and 1 0 share the ocean biome and differ only in height, 37 against 38. No
        // selector names plains.
        lines = serve("0 0 minecraft:ocean 37\n"
                + "1 0 minecraft:ocean 38\n"
                + "2 0 minecraft:plains 10\n");
    }

    @Test
    void registersEachStructureWithItsSaltConfiguredFormAndBiome() {
        Map<String, Integer> salts = Map.of("ocean_temple_quad", 35482856, "ocean_the_column_temple", 15482856,
                "ocean_quad", 254835856, "ocean_ruin_pillager", 254145856, "ocean_warn_temple", 45482856,
                "ocean_ruin_vanilla_temple", 25482856, "ocean_cage", 45842856);
        Map<String, String> biomes = Map.of("ocean_temple_quad", "deep_ocean", "ocean_the_column_temple", "deep_ocean",
                "ocean_quad", "ocean", "ocean_ruin_pillager", "ocean", "ocean_warn_temple", "warm_ocean",
                "ocean_ruin_vanilla_temple", "lukewarm_ocean", "ocean_cage", "cold_ocean");
        // The id is passed as the assertion message, so a failure names the structure that is
        // missing.
        salts.forEach((id, salt) -> {
            assertTrue(lines.stream().anyMatch(line -> line.startsWith("structure awesomedungeonocean:" + id + " ")
                    && line.contains(" salt " + salt + " ")), id);
            assertTrue(lines.contains("configured structure awesomedungeonocean:configured_" + id), id);
            assertTrue(lines.contains("biome structure awesomedungeonocean:configured_" + id
                    + " in minecraft:" + biomes.get(id)), id);
        });
    }

    @Test
    void startsOnlyWhereTheOceanFloorIsDeepEnough() {
        // (8, 37, 8) is chunk 0 0's centre column, 0*16+8 = 8 on each axis, at the generator's
        // height of 37.
        assertTrue(lines.contains("chunk 0 0 awesomedungeonocean:ocean_quad start (8, 37, 8)"
                + " pool awesomedungeonocean:ocean_quad/start_pool element awesomedungeonocean:ocean_quad depth 10"));
        // The only difference from chunk 0 0 is height 38 instead of 37, and here the quad is
        // expected to give no start.
        assertTrue(lines.contains("chunk 1 0 awesomedungeonocean:ocean_quad no start"));
        // ocean_ruin_pillager is also added to ocean, so it prints a line for this chunk, but it
        // is expected to give no start.
        assertTrue(lines.contains("chunk 0 0 awesomedungeonocean:ocean_ruin_pillager no start"));
    }

    @Test
    void aBiomeThatNoStructureNamesGetsNothing() {
        // generate() prints nothing for a chunk whose biome no selector accepts, so chunk 2 0 has
        // no line at all.
        assertFalse(lines.stream().anyMatch(line -> line.startsWith("chunk 2 0 ")));
    }
}
