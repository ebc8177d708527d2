/*
 * Trestle leg that adds LEFT and RIGHT flags to the table leg. A flag is set when the block on
 * that side, relative to its facing, is this same block with a facing on the same axis. The flags
 * are computed after the parent picks a placement state and refreshed on every horizontal
 * neighbour change. Fine rotation is allowed only while both flags are clear.
 */
package com.dalrador;

import net.minecraft.class_1750;
import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_4970;

/**
 * Trestle table leg. Like a {@link TableLegBlock} but with left/right flags
 * that connect it to neighbouring trestles facing along the same axis.
 * Supports the optional matching-trapdoor top inherited from TableLegBlock.
 */
public class TrestleBlock extends TableLegBlock {

    public static final class_2746 LEFT  = class_2746.method_11825("left");
    public static final class_2746 RIGHT = class_2746.method_11825("right");

    public TrestleBlock(class_4970.class_2251 props, class_265 northShape,
                         boolean solid) {
        super(props, northShape, solid);
        // Repeats the parent's defaults because this class adds properties, and the default state
        // must give LEFT and RIGHT values too.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(this.field_11177, class_2350.field_11043)
                .method_11657(TOP, Top.NONE)
                .method_11657(LEFT, false)
                .method_11657(RIGHT, false));
    }

    private boolean connects(class_2680 n, class_2350 facing) {
        return n.method_26204() == this
                && n.method_11654(this.field_11177).method_10166()
                   == facing.method_10166();
    }

    private class_2680 withConnections(class_2680 state, class_1936 level,
                                        class_2338 pos) {
        class_2350 f = state.method_11654(this.field_11177);
        // Left is the side counter-clockwise from the facing and right the clockwise side; for a
        // north-facing trestle that is west and east.
        boolean l = connects(level.method_8320(pos.method_10093(f.method_10160())), f);
        boolean r = connects(level.method_8320(pos.method_10093(f.method_10170())), f);
        return state.method_11657(LEFT, l).method_11657(RIGHT, r);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2680 base = super.method_9605(ctx);
        // A null from the parent means placement is refused, and it is passed on unchanged.
        return base == null ? null : withConnections(base, ctx.method_8045(), ctx.method_8037());
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 dir,
                                      class_2680 neighbor, class_1936 level,
                                      class_2338 pos, class_2338 neighborPos) {
        if (dir.method_10166().method_10179()) {
            return withConnections(state, level, pos);
        }
        return super.method_9559(state, dir, neighbor, level, pos, neighborPos);
    }

    @Override
    protected boolean canFineRotate(class_2680 state) {
        // A trestle with either flag set refuses fine rotation.
        return !state.method_11654(LEFT) && !state.method_11654(RIGHT);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(LEFT, RIGHT);
    }
}
