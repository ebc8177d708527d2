// Stand-in for DataFixerUpper's MapCodec, not the real thing: an empty type, as the mod only names it.
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
