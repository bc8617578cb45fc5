/*
 * Defines a jigsaw-built structure that only starts where the ocean floor lies deep enough for its
 * height. The constructor gives the base class a piece-generator lambda. That lambda runs the
 * depth check first and, if it passes, builds a jigsaw configuration for the pool named after the
 * structure and places it on the ocean floor. The structure is placed in the surface-structures
 * decoration step.
 */
package com.dalsaria;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.JigsawConfiguration;
import net.minecraft.world.level.levelgen.feature.structures.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.PostPlacementProcessor;
import net.minecraft.world.level.levelgen.structure.pieces.PieceGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.PieceGeneratorSupplier;

public class OceanSimpleStructure extends StructureFeature<JigsawConfiguration> {
	
	/**
	 * pathPool and heightStructure are captured by the lambda and used each time the game asks
	 * this structure for pieces.
	 */
	public OceanSimpleStructure(Codec<JigsawConfiguration> codec, String pathPool, int heightStructure) {
		super(codec, (context) -> {
			// Failing the check returns an empty Optional, so no structure starts for this
			// context.
			if (!OceanSimpleStructure.canGenerate(context, heightStructure)) {
	            return Optional.empty();
	         }
	         return OceanSimpleStructure.createPiecesGenerator(context, pathPool + "/start_pool");
		   }, 
		   PostPlacementProcessor.f_192427_
	   );
	}
	
	@Override
	public GenerationStep.Decoration m_67095_() {
	  return GenerationStep.Decoration.SURFACE_STRUCTURES;
	}

	// Only generate where the ocean floor lies deep enough below the water surface for the structure's height
	private static boolean canGenerate(PieceGeneratorSupplier.Context<JigsawConfiguration> context, int heightStructure) {
		BlockPos blockPos = context.f_197355_().m_45615_();
		// Floor height comes from the ocean-floor generation heightmap, which ignores water.
		int oceanLandHeight = context.f_197352_().m_156179_(blockPos.m_123341_(), blockPos.m_123343_(), Heightmap.Types.OCEAN_FLOOR_WG, context.f_197357_());
		
		// The floor must sit below 53 minus the height, e.g. height 20 allows floors up to y 32
		// and height 30 up to y 22.
		return oceanLandHeight < (53-heightStructure);
	}
	
	
	public static Optional<PieceGenerator<JigsawConfiguration>> createPiecesGenerator(PieceGeneratorSupplier.Context<JigsawConfiguration> context, String pathPool) {
		// Only the x and z of this position are used; y is replaced by the ocean floor height read
		// on the next line.
		BlockPos blockPos = context.f_197355_().m_151394_(0);
	    int oceanLandHeight = context.f_197352_().m_156179_(blockPos.m_123341_(), blockPos.m_123343_(), Heightmap.Types.OCEAN_FLOOR_WG, context.f_197357_());
		// The pool is resolved from the registry lazily inside the supplier, at
		// awesomedungeonocean:<pathPool>; 10 is the maximum jigsaw depth.
		JigsawConfiguration cfg = new JigsawConfiguration(() -> 
			context.f_197360_().m_175512_(Registry.f_122884_).m_7745_(
					new ResourceLocation(Main.MOD_ID, pathPool)
			), 
			10
		);
		// The incoming context is copied field by field with only the configuration swapped,
		// because the jigsaw placement reads its pool and depth from the context.
		PieceGeneratorSupplier.Context<JigsawConfiguration> ctx = new PieceGeneratorSupplier.Context<>(
			context.f_197352_(), 
			context.f_197353_(), 
			context.f_197354_(), 
			context.f_197355_(), 
			cfg, 
			context.f_197357_(), 
			context.f_197358_(), 
			context.f_197359_(), 
			context.f_197360_()
		);
		// Pieces start at the floor height so the structure sits on the sea bed; the result is
		// returned unchanged, so an empty Optional from placement means no structure.
		Optional<PieceGenerator<JigsawConfiguration>> gen = JigsawPlacement.m_197210_(
			ctx, 
			PoolElementStructurePiece::new, 
			new BlockPos(blockPos.m_123341_(), oceanLandHeight, blockPos.m_123343_()), 
			false, 
			false
		);
		return gen;
	}
	
}
