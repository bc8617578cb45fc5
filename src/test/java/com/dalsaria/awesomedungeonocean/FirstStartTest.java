/*
 * Deletes any config file and checks Main's plain ids. It then reads back the file that
 * Configuration.load wrote from the registered defaults.
 */
package com.dalsaria.awesomedungeonocean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * A first start, with no config file: Main writes it with the defaults and every structure keeps
 * its plain id.
 */
class FirstStartTest {
    @Test
    void writesTheDefaultsAndKeepsThePlainIds() throws IOException {
        Path file = Path.of("config", "awesomedungeonocean.properties");
        // Deleting the file makes load() write the defaults again. This happens only if nothing in
        // this JVM loaded the config before, since LOADED keeps the first load for each mod id.
        Files.deleteIfExists(file);

        // All enable flags default to true, so every id stays plain; EditedConfigTest shows that a
        // false flag gives a disabled_ prefix.
        assertEquals(List.of("ocean_ruin_vanilla_temple", "ocean_ruin_pillager", "ocean_the_column_temple",
                        "ocean_temple_quad", "ocean_quad", "ocean_warn_temple", "ocean_cage"),
                List.of(Main.OCEAN_RUIN_VANILLE_TEMPLE_ID, Main.OCEAN_RUIN_PILLAGER_ID, Main.OCEAN_COLUMN_TEMPLE_ID,
                        Main.OCEAN_TEMPLE_QUAD_ID, Main.OCEAN_QUAD_ID, Main.OCEAN_WARN_TEMPLE_ID, Main.OCEAN_CAGE_ID));

        Properties written = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            written.load(reader);
        }
        // 21 equals three keys for each of the seven ids above, as with the cage's enable,
        // seperation and spacing keys checked below.
        assertEquals(21, written.size());
        assertEquals("true", written.getProperty("boolean.enable.structure.ocean_cage"));
        assertEquals("50", written.getProperty("int.seperation.structure.ocean_cage"));
        assertEquals("25", written.getProperty("int.spacing.structure.ocean_cage"));
    }
}
