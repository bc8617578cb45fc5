// Stand-in for Minecraft's jigsaw config (class_3812): the start pool supplier and the size.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public class class_3812 {
    public static final Codec<class_3812> field_24886 = new Codec<>() {};

    public final Supplier<class_3785> startPool;
    public final int size;

    public class_3812(Supplier<class_3785> startPool, int size) {
        this.startPool = startPool;
        this.size = size;
    }
}
