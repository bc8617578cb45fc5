// Stand-in for Minecraft's registry (class_2378): entries kept by id, in registration order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private static final class_2960 ROOT = new class_2960("minecraft", "root");

    public static final class_5321<class_2378<class_5312<?, ?>>> field_25915 =
            new class_5321<>(ROOT, new class_2960("minecraft", "worldgen/configured_structure_feature"));
    public static final class_5321<class_2378<class_3785>> field_25917 =
            new class_5321<>(ROOT, new class_2960("minecraft", "worldgen/template_pool"));
    public static final class_5321<class_2378<class_1959>> BIOMES =
            new class_5321<>(ROOT, new class_2960("minecraft", "worldgen/biome"));

    public final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.entries.putIfAbsent(id, entry) != null) {
            throw new IllegalStateException("already registered: " + id);
        }
        return entry;
    }

    public class_2960 method_10221(T entry) {
        for (Map.Entry<class_2960, T> e : entries.entrySet()) {
            if (e.getValue() == entry) {
                return e.getKey();
            }
        }
        return null;
    }

    public T method_10223(class_2960 id) {
        return entries.get(id);
    }
}
