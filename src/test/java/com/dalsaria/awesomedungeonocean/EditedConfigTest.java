package com.dalsaria.awesomedungeonocean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.structure.v1.FabricStructureBuilder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A config file that the user edited: ocean_cage switched off, and a separation that is no whole
 * number. The file is written before the stand-in server loads the mod.
 */
class EditedConfigTest {
    private static List<String> lines;

    @BeforeAll
    static void start() throws Exception {
        Path file = Path.of("config", "awesomedungeonocean.properties");
        Files.createDirectories(file.getParent());
        // Only these two keys are written, so every other key is missing and falls back to its
        // default.
        Files.writeString(file, "boolean.enable.structure.ocean_cage=false\n"
                + "int.seperation.structure.ocean_quad=fifty\n");
        // ocean_cage is the only structure added to cold_ocean, so this chunk prints a line for
        // the cage alone.
        lines = StandInServerTest.serve("0 0 minecraft:cold_ocean 10\n");
    }

    @Test
    void aDisabledStructureTakesTheDisabledIdAndNeverStarts() {
        assertEquals("disabled_ocean_cage", Main.OCEAN_CAGE_ID);
        assertEquals("ocean_quad", Main.OCEAN_QUAD_ID);
        assertTrue(lines.contains("chunk 0 0 awesomedungeonocean:disabled_ocean_cage no start"));
    }

    @Test
    void aSeparationThatIsNoNumberFallsBackToItsDefault() {
        FabricStructureBuilder<?, ?> quad = FabricStructureBuilder.REGISTERED.stream()
                .filter(builder -> builder.id.toString().equals("awesomedungeonocean:ocean_quad"))
                .findFirst().orElseThrow();
        // parseInt on "fifty" throws NumberFormatException, so getNumberOrDefault uses the
        // seperation default of 50; the test looks for it in spacing().
        assertEquals(50, quad.defaultConfig.spacing());
    }
}
