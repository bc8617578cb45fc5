// Stand-in for Minecraft's biome (class_1959): the mod only names biomes through their keys.
package net.minecraft;

public class class_1959 {
}
