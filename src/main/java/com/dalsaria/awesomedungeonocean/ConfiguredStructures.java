/*
 * Builds seven configured structure features when the class loads, and registers each one under
 * the awesomedungeonocean namespace. Every field pairs a structure taken from Main with the same
 * JigsawConfiguration. The fields stay plain objects held here until registerConfiguredStructures
 * puts them into BuiltinRegistries.f_123862_.
 */
package com.dalsaria.awesomedungeonocean;

import net.minecraft.core.Registry;
import net.minecraft.data.BuiltinRegistries;
import net.minecraft.data.worldgen.PlainVillagePools;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.feature.ConfiguredStructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.JigsawConfiguration;

// Configured variants of the mod's structures, all using the plains village start pool with size 0
public class ConfiguredStructures {
    /**
     * These initialisers run once, when the class is first loaded, and call get() on Main's
     * members at that point, so those members must already be able to return their structures by
     * then. The pool is passed as a lambda, so f_127183_ is read only when the configuration calls
     * it.
     */
    public static final ConfiguredStructureFeature<?, ?> CFG_OCEAN_QUAD = Main.OCEAN_QUAD.get()
            .m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    public static final ConfiguredStructureFeature<?, ?> CFG_RUIN_PILLAGER = Main.OCEAN_RUIN_PILLAGER.get()
            .m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    public static final ConfiguredStructureFeature<?, ?> CFG_RUIN_TEMPLE = Main.OCEAN_RUIN_TEMPLE.get()
            .m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    public static final ConfiguredStructureFeature<?, ?> CFG_TEMPLE_QUAD = Main.OCEAN_TEMPLE_QUAD.get()
            .m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    public static final ConfiguredStructureFeature<?, ?> CFG_THE_COLUMN_TEMPLE = Main.OCEAN_THE_COLUMN_TEMPLE.get()
            .m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    public static final ConfiguredStructureFeature<?, ?> CFG_WARN_TEMPLE = Main.OCEAN_WARN_TEMPLE.get()
            .m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));
    public static final ConfiguredStructureFeature<?, ?> CFG_OCEAN_CAGE = Main.OCEAN_CAGE.get()
            .m_67065_(new JigsawConfiguration(() -> PlainVillagePools.f_127183_, 0));

    public static void registerConfiguredStructures() {
        // All seven entries go into this one registry handle.
        Registry<ConfiguredStructureFeature<?, ?>> registry = BuiltinRegistries.f_123862_;
        // Each key is the namespace plus "configured_" and Main's ID, so an ID of x becomes
        // awesomedungeonocean:configured_x. Two equal IDs would give two entries the same key.
        Registry.m_122965_(registry, new ResourceLocation("awesomedungeonocean", "configured_" + Main.OCEAN_QUAD_ID),
                CFG_OCEAN_QUAD);
        Registry.m_122965_(registry, new ResourceLocation("awesomedungeonocean", "configured_" + Main.OCEAN_RUIN_PILLAGER_ID),
                CFG_RUIN_PILLAGER);
        Registry.m_122965_(registry, new ResourceLocation("awesomedungeonocean", "configured_" + Main.OCEAN_RUIN_VANILLE_TEMPLE_ID),
                CFG_RUIN_TEMPLE);
        Registry.m_122965_(registry, new ResourceLocation("awesomedungeonocean", "configured_" + Main.OCEAN_TEMPLE_QUAD_ID),
                CFG_TEMPLE_QUAD);
        Registry.m_122965_(registry, new ResourceLocation("awesomedungeonocean", "configured_" + Main.OCEAN_COLUMN_TEMPLE_ID),
                CFG_THE_COLUMN_TEMPLE);
        Registry.m_122965_(registry, new ResourceLocation("awesomedungeonocean", "configured_" + Main.OCEAN_WARN_TEMPLE_ID),
                CFG_WARN_TEMPLE);
        // A new structure needs both a field above and a matching call here.
        Registry.m_122965_(registry, new ResourceLocation("awesomedungeonocean", "configured_" + Main.OCEAN_CAGE_ID),
                CFG_OCEAN_CAGE);

    }

}
