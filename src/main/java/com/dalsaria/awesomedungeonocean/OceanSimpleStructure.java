/*
 * Defines one reusable ocean structure type whose pieces come from a template pool named by a path
 * string. For each candidate position, it samples the terrain height at that x and z. If the
 * height is not below 53 minus the structure's height, it generates nothing. Otherwise it builds
 * pieces from the pool "<path>/start_pool" in this mod's namespace, starting at that sampled
 * height.
 */
package com.dalsaria.awesomedungeonocean;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3778;
import net.minecraft.class_3790;
import net.minecraft.class_3812;
import net.minecraft.class_6621;
import net.minecraft.class_6622;
import net.minecraft.class_6834;

public class OceanSimpleStructure extends class_3195<class_3812> {
    /**
     * The lambda runs for each candidate position. It calls canGenerate first and returns an empty
     * Optional when that fails. Otherwise it appends "/start_pool" to the path, so "ocean_quad"
     * becomes "ocean_quad/start_pool".
     */
    public OceanSimpleStructure(Codec<class_3812> codec, String pathPool, int heightStructure) {
        super(
                codec,
                (ctx -> {
                    if (!canGenerate(ctx, heightStructure)) { return Optional.empty(); }
                    return createPiecesGenerator(ctx, pathPool + "/start_pool");
                }),
                class_6621.field_34938
        );
    }


    // The ocean floor must lie deep enough below height 53 to fit the structure.
    private static boolean canGenerate(class_6834.class_6835<class_3812> context, int heightStructure) {
        class_2338 blockPos = context.comp_309().method_33943(0);
        int oceanLandHeight = context.comp_306().method_18028(blockPos.method_10263(), blockPos.method_10260(), class_2902.class_2903.field_13195, context.comp_311());

        // The comparison is strict. For example, with heightStructure 15 the limit is 38, so a
        // sampled height of 37 passes and 38 fails.
        return oceanLandHeight < 53 - heightStructure;
    }

    /**
     * Samples the same height as canGenerate and swaps in a pool-specific config. It then hands
     * off to class_3778.method_30419 with pieces anchored at that height.
     */
    public static Optional<class_6622<class_3812>> createPiecesGenerator(class_6834.class_6835<class_3812> context, String pathPool) {
        class_2338 blockPos = context.comp_309().method_33943(0);

        int landHeight = context.comp_306().method_18028(blockPos.method_10263(), blockPos.method_10260(), class_2902.class_2903.field_13195, context.comp_311());

        // The pool is looked up inside the supplier, by MOD_ID and pathPool, in the registry
        // reached through context.comp_314().
        class_3812 cfg = new class_3812(
                () -> context.comp_314()
                        .method_30530(class_2378.field_25917)
                        .method_10223(new class_2960(Main.MOD_ID,pathPool)),
                10);

        // Every component of context except comp_310 is copied unchanged, and cfg takes comp_310's
        // place. The config attached at construction therefore never reaches method_30419.
        class_6834.class_6835<class_3812> ctx = new class_6834.class_6835(
                context.comp_306(),
                context.comp_307(),
                context.comp_308(),
                context.comp_309(),
                cfg,
                context.comp_311(),
                context.comp_312(),
                context.comp_313(),
                context.comp_314()
        );

        // Pieces start at the sampled landHeight, not at the y of the position taken from
        // comp_309.
        return class_3778.method_30419(ctx, class_3790::new,
                new class_2338(blockPos.method_10263(), landHeight, blockPos.method_10260()), false, false);
    }
}
