// Stand-in for Fabric API's BiomeModifications: it keeps each structure added and its selector,
// for the host to apply.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_5312;
import net.minecraft.class_5321;

public final class BiomeModifications {
    public record Addition(Predicate<BiomeSelectionContext> selector, class_5321<class_5312<?, ?>> structure) {
    }

    public static final List<Addition> STRUCTURES = new ArrayList<>();

    public static void addStructure(Predicate<BiomeSelectionContext> selector, class_5321<class_5312<?, ?>> structure) {
        STRUCTURES.add(new Addition(selector, structure));
    }
}
