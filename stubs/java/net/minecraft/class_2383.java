// Stand-in for Minecraft's HorizontalFacingBlock (class_2383), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/** A block facing one of the four horizontal directions; subclasses declare FACING in method_9515. */
public abstract class class_2383 extends class_2248 {
    /** FACING: the same property as class_2741.field_12481 (north, east, south, west). */
    public static final class_2753 field_11177 = class_2741.field_12481;

    protected class_2383(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected abstract MapCodec<? extends class_2383> method_53969();
}
