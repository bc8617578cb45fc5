/*
 * Lets callers swap the structures map held by class_5311 objects by casting them to this
 * interface, which Mixin implements at runtime.
 */
package com.dalsaria.awesomedungeonocean.mixin;

import java.util.Map;

import net.minecraft.class_3195;
import net.minecraft.class_5311;
import net.minecraft.class_5314;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_5311.class)
public interface StructuresConfigAccessor {
    /**
     * Mixin generates this setter's body, which assigns the argument to the target's field named
     * structures.
     */
    @Accessor("structures")
    public void setStructures(Map<class_3195<?>, class_5314> structures);
}
