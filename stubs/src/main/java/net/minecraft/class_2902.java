// Stand-in for Minecraft's heightmap types (class_2902.class_2903).
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13195
    }
}
