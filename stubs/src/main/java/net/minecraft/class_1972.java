// Stand-in for Minecraft's biome keys (class_1972): the ocean biomes that the mod names.
package net.minecraft;

public class class_1972 {
    public static final class_5321<class_1959> field_9423 = key("ocean");
    public static final class_5321<class_1959> field_9446 = key("deep_ocean");
    public static final class_5321<class_1959> field_9408 = key("warm_ocean");
    public static final class_5321<class_1959> field_9441 = key("lukewarm_ocean");
    public static final class_5321<class_1959> field_9467 = key("cold_ocean");

    private static class_5321<class_1959> key(String name) {
        return class_5321.method_29179(class_2378.BIOMES, new class_2960("minecraft", name));
    }
}
