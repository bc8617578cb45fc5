// Stand-in for Minecraft's structure feature (class_3195): it keeps what it is built with.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_3195<C> {
    public final Codec<C> codec;
    public final class_6834<C> pieceGenerator;
    public final class_6621 postPlacement;

    public class_3195(Codec<C> codec, class_6834<C> pieceGenerator, class_6621 postPlacement) {
        this.codec = codec;
        this.pieceGenerator = pieceGenerator;
        this.postPlacement = postPlacement;
    }

    public class_5312<C, class_3195<C>> method_28659(C config) {
        return new class_5312<>(this, config);
    }
}
