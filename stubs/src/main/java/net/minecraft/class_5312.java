// Stand-in for Minecraft's configured structure feature (class_5312): a feature and its config.
package net.minecraft;

public record class_5312<FC, F extends class_3195<FC>>(F feature, FC config) {
}
