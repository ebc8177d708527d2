package com.dalrador;

import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_2244;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2742;

/**
 * Bed overlay item: clicking on a bed places the overlay on the block above that
 * bed's foot, whichever part of the bed was clicked. Always follows the bed.
 */
public class BedDecoItem extends class_1747 {
    public BedDecoItem(class_2248 block, class_1792.class_1793 props) {
        super(block, props);
    }

    @Override
    public class_1750 method_16356(class_1750 ctx) {
        // Step back from the placement position against the clicked face to reach the block that
        // was actually clicked.
        class_2338 clicked = ctx.method_8037().method_10093(ctx.method_8038().method_10153());
        class_2680 clickedState = ctx.method_8045().method_8320(clicked);
        if (clickedState.method_26204() instanceof class_2244) {
            class_2350 dir = clickedState.method_11654(class_2244.field_11177);
            // A bed's FACING points from foot to head, so a clicked head steps back against it.
            // For example, facing north with the head at z=10 puts the foot at z=11.
            class_2338 foot = clickedState.method_11654(class_2244.field_9967) == class_2742.field_12557
                    ? clicked : clicked.method_10093(dir.method_10153());
            class_2338 above = foot.method_10084();
            // Returning null stops placement entirely rather than falling back to the clicked
            // spot.
            if (!ctx.method_8045().method_8320(above).method_45474()) return null;
            return class_1750.method_16355(ctx, above, ctx.method_8038());
        }
        return ctx; // not a bed: default behaviour for loose placement
    }
}
