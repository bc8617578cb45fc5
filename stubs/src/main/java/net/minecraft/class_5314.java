// Stand-in for Minecraft's structure config (class_5314).
package net.minecraft;

public record class_5314(int spacing, int separation, int salt) {
}
