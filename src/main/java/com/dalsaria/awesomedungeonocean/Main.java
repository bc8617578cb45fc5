/*
 * Sets up seven ocean structures from a per-mod configuration and registers each one with the game
 * when the mod starts. Every structure has three Props: an on/off switch and two integers, which
 * are read through Configuration.get(MOD_ID). At class load, each switch chooses the structure's
 * id, and that id also names the structure's template pool in OceanSimpleStructure. onInitialize
 * passes each structure, its id, its placement values and a biome selector to registry().
 * registry() registers the structure through FabricStructureBuilder, registers its configured form
 * under a "configured_" id, and then adds it to the matching biomes.
 */
package com.dalsaria.awesomedungeonocean;

import com.command_block.libraryferret.conf.Configuration;
import com.command_block.libraryferret.conf.Props;

import java.util.function.Predicate;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.structure.v1.FabricStructureBuilder;
import net.minecraft.class_1972;
import net.minecraft.class_2378;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3812;
import net.minecraft.class_3815;
import net.minecraft.class_5312;
import net.minecraft.class_5314;
import net.minecraft.class_5321;
import net.minecraft.class_5458;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Main implements ModInitializer {
	public static final String MOD_ID = "awesomedungeonocean";

	public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

	/**
	 * Each structure gets a boolean key with default "true" and two int keys with defaults "50"
	 * and "25". Only the string defaults are given here; typed values come later from
	 * getBoolOrDefault and getNumberOrDefault.
	 */
	public static final Props ENABLE_QUAD = new Props("boolean.enable.structure.ocean_quad", "true");
	public static final Props SEPAR_QUAD = new Props("int.seperation.structure.ocean_quad", "50");
	public static final Props SPACE_QUAD = new Props("int.spacing.structure.ocean_quad", "25");


	public static final Props ENABLE_RUIN_PILLAGER = new Props("boolean.enable.structure.ocean_ruin_pillager", "true");
	public static final Props SEPAR_RUIN_PILLAGER = new Props("int.seperation.structure.ocean_ruin_pillager", "50");
	public static final Props SPACE_RUIN_PILLAGER = new Props("int.spacing.structure.ocean_ruin_pillager", "25");


	public static final Props ENABLE_RUIN_TEMPLE = new Props("boolean.enable.structure.ocean_ruin_temple", "true");
	public static final Props SEPAR_RUIN_TEMPLE = new Props("int.seperation.structure.ocean_ruin_temple", "50");
	public static final Props SPACE_RUIN_TEMPLE = new Props("int.spacing.structure.ocean_ruin_temple", "25");


	public static final Props ENABLE_TEMPLE_QUAD = new Props("boolean.enable.structure.ocean_temple_quad", "true");
	public static final Props SEPAR_TEMPLE_QUAD = new Props("int.seperation.structure.ocean_temple_quad", "50");
	public static final Props SPACE_TEMPLE_QUAD = new Props("int.spacing.structure.ocean_temple_quad", "25");


	public static final Props ENABLE_COLUMN_TEMPLE = new Props("boolean.enable.structure.ocean_the_coloumn_temple", "true");
	public static final Props SEPAR_COLUMN_TEMPLE = new Props("int.seperation.structure.ocean_the_coloumn_temple", "50");
	public static final Props SPACE_COLUMN_TEMPLE = new Props("int.spacing.structure.ocean_the_coloumn_temple", "25");


	public static final Props ENABLE_WARN_TEMPLE = new Props("boolean.enable.structure.ocean_warm_temple", "true");
	public static final Props SEPAR_WARN_TEMPLE = new Props("int.seperation.structure.ocean_warm_temple", "50");
	public static final Props SPACE_WARN_TEMPLE = new Props("int.spacing.structure.ocean_warm_temple", "25");


	public static final Props ENABLE_OCEAN_CAGE = new Props("boolean.enable.structure.ocean_cage", "true");
	public static final Props SEPAR_OCEAN_CAGE = new Props("int.seperation.structure.ocean_cage", "50");
	public static final Props SPACE_OCEAN_CAGE = new Props("int.spacing.structure.ocean_cage", "25");


	public static final Props ENABLE_PATREON_CIRCLE = new Props("boolean.enable.structure.patreon_temple_circle", "true");
	public static final Props SEPAR_PATREON_CIRCLE = new Props("int.seperation.structure.patreon_temple_circle", "50");
	public static final Props SPACE_PATREON_CIRCLE = new Props("int.spacing.structure.patreon_temple_circle", "25");


	public static final Props ENABLE_PATREON_XCHEK = new Props("boolean.enable.structure.patreon_temple_xchek", "true");
	public static final Props SEPAR_PATREON_XCHEK = new Props("int.seperation.structure.patreon_temple_xchek", "50");
	public static final Props SPACE_PATREON_XCHEK = new Props("int.spacing.structure.patreon_temple_xchek", "25");



	public static final Props ENABLE_PATREON_SLOT = new Props("boolean.enable.structure.patreon_temple_slot", "true");
	public static final Props SEPAR_PATREON_SLOT = new Props("int.seperation.structure.patreon_temple_slot", "50");
	public static final Props SPACE_PATREON_SLOT = new Props("int.spacing.structure.patreon_temple_slot", "25");

	static {
		// Static blocks and static field initializers run in textual order. This block therefore
		// registers the props before the id fields below call getBoolOrDefault, so it must stay
		// above them.
		Configuration.registry(MOD_ID,
				ENABLE_QUAD,
				SEPAR_QUAD,
				SPACE_QUAD,

				ENABLE_RUIN_PILLAGER,
				SEPAR_RUIN_PILLAGER,
				SPACE_RUIN_PILLAGER,

				ENABLE_RUIN_TEMPLE,
				SEPAR_RUIN_TEMPLE,
				SPACE_RUIN_TEMPLE,

				ENABLE_TEMPLE_QUAD,
				SEPAR_TEMPLE_QUAD,
				SPACE_TEMPLE_QUAD,

				ENABLE_COLUMN_TEMPLE,
				SEPAR_COLUMN_TEMPLE,
				SPACE_COLUMN_TEMPLE,

				ENABLE_WARN_TEMPLE,
				SEPAR_WARN_TEMPLE,
				SPACE_WARN_TEMPLE,

				ENABLE_OCEAN_CAGE,
				SEPAR_OCEAN_CAGE,
				SPACE_OCEAN_CAGE
		);
	}

	/**
	 * A false switch does not skip the structure. It is still built and registered, only under a
	 * "disabled_" id. For example, with ENABLE_QUAD false, OCEAN_QUAD_ID is "disabled_ocean_quad",
	 * the registered id is awesomedungeonocean:disabled_ocean_quad, and the pool path becomes
	 * "disabled_ocean_quad/start_pool".
	 */
	public static final String OCEAN_RUIN_VANILLE_TEMPLE_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_RUIN_TEMPLE)
			? "ocean_ruin_vanilla_temple"
			: "disabled_ocean_ruin_vanilla_temple";

	/**
	 * The last argument is heightStructure, which canGenerate subtracts from 53. Here 15 means the
	 * sampled floor height must be below 38.
	 */
	static final class_3195<class_3812>  STRUCTURE_OCEAN_RUIN_TEMPLE = new OceanSimpleStructure(class_3812.field_24886,
			OCEAN_RUIN_VANILLE_TEMPLE_ID, 15);

	/**
	 * The class_3812 given here is not what places pieces. createPiecesGenerator builds its own
	 * class_3812 from the pool id, so changing this supplier does not change which templates are
	 * used.
	 */
	static final class_5312<?, ?> CONFIGURED_OCEAN_RUIN_TEMPLE = STRUCTURE_OCEAN_RUIN_TEMPLE.method_28659
			(new class_3812(() -> class_3815.field_26253, 0));

	public static final String OCEAN_RUIN_PILLAGER_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_RUIN_PILLAGER)
			? "ocean_ruin_pillager"
			: "disabled_ocean_ruin_pillager";

	/**
	 * With a height of 20, the floor must be below 33.
	 */
	static final class_3195<class_3812> STRUCTURE_OCEAN_RUIN_PILLAGER = new OceanSimpleStructure(class_3812.field_24886,
			OCEAN_RUIN_PILLAGER_ID, 20);

	static final class_5312<?, ?> CONFIGURED_OCEAN_RUIN_PILLAGER = STRUCTURE_OCEAN_RUIN_PILLAGER.method_28659
			(new class_3812(() -> class_3815.field_26253, 0));

	public static final String OCEAN_COLUMN_TEMPLE_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_COLUMN_TEMPLE)
			? "ocean_the_column_temple"
			: "disabled_ocean_the_column_temple";

	/**
	 * With a height of 25, the column temple needs the deepest floor of any structure here, below
	 * 28.
	 */
	static final class_3195<class_3812> STRUCTURE_OCEAN_COLUMN_TEMPLE = new OceanSimpleStructure(class_3812.field_24886,
			OCEAN_COLUMN_TEMPLE_ID, 25);

	static final class_5312<?, ?> CONFIGURED_OCEAN_COLUMN_TEMPLE = STRUCTURE_OCEAN_COLUMN_TEMPLE.method_28659
			(new class_3812(() -> class_3815.field_26253, 0));

	public static final String OCEAN_TEMPLE_QUAD_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_TEMPLE_QUAD)
			? "ocean_temple_quad"
			: "disabled_ocean_temple_quad";

	static final class_3195<class_3812> STRUCTURE_OCEAN_TEMPLE_QUAD = new OceanSimpleStructure(class_3812.field_24886,
			OCEAN_TEMPLE_QUAD_ID, 15);

	static final class_5312<?, ?> CONFIGURED_OCEAN_TEMPLE_QUAD = STRUCTURE_OCEAN_TEMPLE_QUAD.method_28659
			(new class_3812(() -> class_3815.field_26253, 0));

	public static final String OCEAN_QUAD_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_QUAD)
			? "ocean_quad"
			: "disabled_ocean_quad";

	static final class_3195<class_3812> STRUCTURE_OCEAN_QUAD = new OceanSimpleStructure(class_3812.field_24886,
			OCEAN_QUAD_ID, 15);

	static final class_5312<?, ?> CONFIGURED_OCEAN_QUAD = STRUCTURE_OCEAN_QUAD.method_28659
			(new class_3812(() -> class_3815.field_26253, 0));

	public static final String OCEAN_WARN_TEMPLE_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_WARN_TEMPLE)
			? "ocean_warn_temple"
			: "disabled_ocean_warn_temple";

	static final class_3195<class_3812> STRUCTURE_OCEAN_WARN_TEMPLE = new OceanSimpleStructure(class_3812.field_24886,
			OCEAN_WARN_TEMPLE_ID, 15);

	static final class_5312<?, ?> CONFIGURED_OCEAN_WARN_TEMPLE = STRUCTURE_OCEAN_WARN_TEMPLE.method_28659
			(new class_3812(() -> class_3815.field_26253, 0));

	public static final String OCEAN_CAGE_ID = Configuration.get(MOD_ID).getBoolOrDefault(ENABLE_OCEAN_CAGE)
			? "ocean_cage"
			: "disabled_ocean_cage";

	static final class_3195<class_3812> OCEAN_CAGE = new OceanSimpleStructure(class_3812.field_24886,
			OCEAN_CAGE_ID, 15);

	static final class_5312<?, ?> CONFIGURED_OCEAN_CAGE = OCEAN_CAGE.method_28659
			(new class_3812(() -> class_3815.field_26253, 0));

	@Override
	public void onInitialize() {
		// The returned configuration is discarded. Every value below is fetched again through its
		// own Configuration.get(MOD_ID) call.
		Configuration.get(MOD_ID);
		// Each call builds a class_5314 from the structure's two configured integers plus a third
		// integer that differs for every structure. It also picks biomes by a single key.
		// STRUCTURE_OCEAN_TEMPLE_QUAD and STRUCTURE_OCEAN_COLUMN_TEMPLE share
		// class_1972.field_9446.
		registry(
				STRUCTURE_OCEAN_TEMPLE_QUAD,
				OCEAN_TEMPLE_QUAD_ID,
				new class_5314(
						Configuration.get(MOD_ID).getNumberOrDefault(SEPAR_TEMPLE_QUAD),
						Configuration.get(MOD_ID).getNumberOrDefault(SPACE_TEMPLE_QUAD),
						35482856
				),
				CONFIGURED_OCEAN_TEMPLE_QUAD,
				BiomeSelectors.includeByKey(class_1972.field_9446)
		);

		registry(
				STRUCTURE_OCEAN_COLUMN_TEMPLE,
				OCEAN_COLUMN_TEMPLE_ID,
				new class_5314(
						Configuration.get(MOD_ID).getNumberOrDefault(SEPAR_COLUMN_TEMPLE),
						Configuration.get(MOD_ID).getNumberOrDefault(SPACE_COLUMN_TEMPLE),
						15482856
				),
				CONFIGURED_OCEAN_COLUMN_TEMPLE,
				BiomeSelectors.includeByKey(class_1972.field_9446)
		);


		// STRUCTURE_OCEAN_QUAD and STRUCTURE_OCEAN_RUIN_PILLAGER both select
		// class_1972.field_9423. Each still gets its own third integer.
		registry(
				STRUCTURE_OCEAN_QUAD,
				OCEAN_QUAD_ID,
				new class_5314(
						Configuration.get(MOD_ID).getNumberOrDefault(SEPAR_QUAD),
						Configuration.get(MOD_ID).getNumberOrDefault(SPACE_QUAD),
						254835856
				),
				CONFIGURED_OCEAN_QUAD,
				BiomeSelectors.includeByKey(class_1972.field_9423)
		);

		registry(
				STRUCTURE_OCEAN_RUIN_PILLAGER,
				OCEAN_RUIN_PILLAGER_ID,
				new class_5314(
						Configuration.get(MOD_ID).getNumberOrDefault(SEPAR_RUIN_PILLAGER),
						Configuration.get(MOD_ID).getNumberOrDefault(SPACE_RUIN_PILLAGER),
						254145856
				),
				CONFIGURED_OCEAN_RUIN_PILLAGER,
				BiomeSelectors.includeByKey(class_1972.field_9423)
		);

		registry(
				STRUCTURE_OCEAN_WARN_TEMPLE,
				OCEAN_WARN_TEMPLE_ID,
				new class_5314(
						Configuration.get(MOD_ID).getNumberOrDefault(SEPAR_WARN_TEMPLE),
						Configuration.get(MOD_ID).getNumberOrDefault(SPACE_WARN_TEMPLE),
						45482856
				),
				CONFIGURED_OCEAN_WARN_TEMPLE,
				BiomeSelectors.includeByKey(class_1972.field_9408)
		);

		registry(
				STRUCTURE_OCEAN_RUIN_TEMPLE,
				OCEAN_RUIN_VANILLE_TEMPLE_ID,
				new class_5314(
						Configuration.get(MOD_ID).getNumberOrDefault(SEPAR_RUIN_TEMPLE),
						Configuration.get(MOD_ID).getNumberOrDefault(SPACE_RUIN_TEMPLE),
						25482856
				),
				CONFIGURED_OCEAN_RUIN_TEMPLE,
				BiomeSelectors.includeByKey(class_1972.field_9441)
		);

		// OCEAN_CAGE is the only structure registered for class_1972.field_9467.
		registry(
				OCEAN_CAGE,
				OCEAN_CAGE_ID,
				new class_5314(
						Configuration.get(MOD_ID).getNumberOrDefault(SEPAR_OCEAN_CAGE),
						Configuration.get(MOD_ID).getNumberOrDefault(SPACE_OCEAN_CAGE),
						45842856
				),
				CONFIGURED_OCEAN_CAGE,
				BiomeSelectors.includeByKey(class_1972.field_9467)
		);
	}

	/**
	 * Registers one structure in three dependent steps. Both registry ids are built from the same
	 * id argument, so the structure and its configured form stay paired.
	 */
	private static void registry(class_3195<class_3812> structureFeature, String id, class_5314 config, class_5312<?, ?> configuredStructureFeature, Predicate<BiomeSelectionContext> biomeSelector) {
		// The structure is registered as MOD_ID:id, for example awesomedungeonocean:ocean_quad.
		// config becomes its default placement.
		FabricStructureBuilder.create(new class_2960(MOD_ID, id), structureFeature)
				.step(class_2893.class_2895.field_13173)
				.defaultConfig(config)
				.adjustsSurface()
				.enableSuperflat()
				.register();

		// The configured form goes into class_5458.field_25930 with a "configured_" prefix, for
		// example awesomedungeonocean:configured_ocean_quad.
		class_2378.method_10230(
				class_5458.field_25930,
				new class_2960(MOD_ID, "configured_"+ id),
				configuredStructureFeature
		);

		// The key is built from the id that class_5458.field_25930 returns for
		// configuredStructureFeature. This only works after the method_10230 call above has
		// registered it, so these two steps cannot swap.
		BiomeModifications.addStructure(
				biomeSelector,
				class_5321.method_29179(
						class_2378.field_25915,
						class_5458.field_25930.method_10221(configuredStructureFeature)
				)
		);
	}

}
