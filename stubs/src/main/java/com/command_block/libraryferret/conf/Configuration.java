// Stand-in for LibraryFerret's Configuration: a mod's properties, read once from
// config/<modId>.properties, which is first written with the defaults where it is missing.
package com.command_block.libraryferret.conf;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Configuration {
    private static final Map<String, List<Props>> REGISTERED = new HashMap<>();
    private static final Map<String, Configuration> LOADED = new HashMap<>();

    private final Properties values = new Properties();

    public static void registry(String modId, Props... props) {
        REGISTERED.put(modId, List.of(props));
    }

    public static Configuration get(String modId) {
        return LOADED.computeIfAbsent(modId, Configuration::load);
    }

    private static Configuration load(String modId) {
        Configuration configuration = new Configuration();
        Path file = Path.of("config", modId + ".properties");
        try {
            if (Files.notExists(file)) {
                for (Props prop : REGISTERED.getOrDefault(modId, List.of())) {
                    configuration.values.setProperty(prop.key, prop.defaultValue);
                }
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file)) {
                    configuration.values.store(writer, modId);
                }
            }
            try (Reader reader = Files.newBufferedReader(file)) {
                configuration.values.load(reader);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return configuration;
    }

    public boolean getBoolOrDefault(Props prop) {
        String value = values.getProperty(prop.key, "").trim();
        if (!value.equals("true") && !value.equals("false")) {
            value = prop.defaultValue;
        }
        return Boolean.parseBoolean(value);
    }

    public int getNumberOrDefault(Props prop) {
        try {
            return Integer.parseInt(values.getProperty(prop.key, "").trim());
        } catch (NumberFormatException e) {
            return Integer.parseInt(prop.defaultValue);
        }
    }
}
