// Stand-in for DataFixerUpper's Codec: the mod only hands codecs on, so it holds nothing.
package com.mojang.serialization;

public interface Codec<A> {
}
