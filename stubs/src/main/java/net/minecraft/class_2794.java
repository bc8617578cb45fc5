// Stand-in for Minecraft's chunk generator (class_2794): only the height that a heightmap gives.
package net.minecraft;

public interface class_2794 {
    int method_18028(int x, int z, class_2902.class_2903 heightmap, class_5539 world);
}
