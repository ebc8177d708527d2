package com.dalrador;

import net.minecraft.class_1750;
import net.minecraft.class_2244;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

/**
 * Thin bed overlays that sit on a placed bed's top and inherit the bed's
 * orientation: we read the bed directly below and copy its FACING, so the model
 * lines up regardless of click.
 */
public class BedOverlayBlock extends DecoBlock {
    public BedOverlayBlock(class_4970.class_2251 props, class_265 northShape, boolean solid) {
        // Always BED mode and never a seat.
        super(props, northShape, solid, DecoBlock.BED, false);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The bed is looked up under the placement position, which BedDecoItem sets just above the
        // bed's foot.
        class_2680 below = ctx.method_8045().method_8320(ctx.method_8037().method_10074());
        if (below.method_26204() instanceof class_2244) {
            return this.method_9564().method_11657(field_11177, below.method_11654(class_2244.field_11177));
        }
        // With no bed below, DecoBlock's placement applies: the player's horizontal facing.
        return super.method_9605(ctx);
    }
}
