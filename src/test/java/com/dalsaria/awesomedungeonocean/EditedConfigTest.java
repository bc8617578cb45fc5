package com.dalsaria.awesomedungeonocean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.structure.v1.FabricStructureBuilder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A config file that the user edited: ocean_cage switched off, and a separation that is no whole
 * number. The file is written before anything touches Main.
 */
class EditedConfigTest {
    @BeforeAll
    static void writeConfig() throws IOException {
        Path file = Path.of("config", "awesomedungeonocean.properties");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "boolean.enable.structure.ocean_cage=false\n"
                + "int.seperation.structure.ocean_quad=fifty\n");
        new Main().onInitialize();
    }

    @Test
    void aDisabledStructureTakesTheDisabledId() {
        assertEquals("disabled_ocean_cage", Main.OCEAN_CAGE_ID);
        assertEquals("ocean_quad", Main.OCEAN_QUAD_ID);
    }

    @Test
    void aSeparationThatIsNoNumberFallsBackToItsDefault() {
        FabricStructureBuilder<?, ?> quad = FabricStructureBuilder.REGISTERED.stream()
                .filter(builder -> builder.id.toString().equals("awesomedungeonocean:ocean_quad"))
                .findFirst().orElseThrow();
        assertEquals(50, quad.defaultConfig.spacing());
    }
}
