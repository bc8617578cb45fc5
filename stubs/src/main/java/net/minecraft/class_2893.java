// Stand-in for Minecraft's generation steps (class_2893.class_2895).
package net.minecraft;

public class class_2893 {
    public enum class_2895 {
        field_13173
    }
}
