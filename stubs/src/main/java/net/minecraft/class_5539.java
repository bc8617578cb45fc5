// Stand-in for Minecraft's height view (class_5539): the mod only hands it on.
package net.minecraft;

public interface class_5539 {
}
