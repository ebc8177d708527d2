/*
 * A StorageBlock variant that adds a mirrored flag. The flag is set at placement from which half
 * of the block the click landed on, measured across the facing. All other behaviour comes from
 * StorageBlock.
 */
package com.dalrador;

import net.minecraft.class_1750;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_4970;

public class MirroredStorageBlock extends StorageBlock {
    public static final class_2746 MIRRORED = class_2746.method_11825("mirrored");

    public MirroredStorageBlock(class_4970.class_2251 props, class_265 northShape,
                                boolean solid, int mode, boolean sit) {
        super(props, northShape, solid, mode, sit);
        // Resets the default state so that MIRRORED starts false along with the north direction.
        method_9590(field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(MIRRORED, false));
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2680 state = super.method_9605(ctx);
        // A null from the superclass means placement is refused, and it is passed through
        // unchanged.
        if (state == null) return null;
        class_2350 facing = state.method_11654(field_11177);
        class_243 hit = ctx.method_17698();
        // Floor keeps the fraction within 0..1 for negative coordinates too. Example: x = -3.25
        // gives -3.25 - (-4) = 0.75.
        double xf = hit.field_1352 - Math.floor(hit.field_1352);
        double zf = hit.field_1350 - Math.floor(hit.field_1350);
        // Click position across the block, measured along the axis perpendicular to the facing.
        double clickPos = switch (facing) {
            case field_11043 -> xf;
            case field_11035 -> 1.0 - xf;
            case field_11034 -> zf;
            case field_11039 -> 1.0 - zf;
            default          -> 0.5;
        };
        return state.method_11657(MIRRORED, clickPos > 0.5);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
        // The superclass properties are registered first, then MIRRORED is added on top of them.
        super.method_9515(b);
        b.method_11667(MIRRORED);
    }
}
