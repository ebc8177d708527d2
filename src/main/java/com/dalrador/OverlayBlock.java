package com.dalrador;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;

import net.minecraft.class_10;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

/**
 * A thin article that hugs a block face instead of occupying a space. The
 * {@link #FACING} property points at the supporting block; it pops off
 * automatically if that block can no longer support it.
 */
public class OverlayBlock extends class_2248 {
    /**
     * Six shapes are defined below, so FACING may take any of the six directions, vertical ones
     * included.
     */
    public static final class_2753 FACING = class_2741.field_12525;

    public static final MapCodec<OverlayBlock> CODEC = method_54094(OverlayBlock::new);

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }
    // Thin slab against the supporting face for each facing (outline only;
    // there is no collision).
    private static final EnumMap<class_2350, class_265> SHAPES = new EnumMap<>(class_2350.class);

    static {
        // 3/16 = 0.1875 of a block.
        double t = 3.0 / 16.0; // thickness off the wall
        // Each slab lies on the side FACING points to, e.g. the field_11043 slab spans z
        // 0..0.1875.
        SHAPES.put(class_2350.field_11043, class_259.method_1081(0, 0, 0, 1, 1, t));
        SHAPES.put(class_2350.field_11035, class_259.method_1081(0, 0, 1 - t, 1, 1, 1));
        SHAPES.put(class_2350.field_11039, class_259.method_1081(0, 0, 0, t, 1, 1));
        SHAPES.put(class_2350.field_11034, class_259.method_1081(1 - t, 0, 0, 1, 1, 1));
        SHAPES.put(class_2350.field_11033, class_259.method_1081(0, 0, 0, 1, t, 1));
        SHAPES.put(class_2350.field_11036, class_259.method_1081(0, 1 - t, 0, 1, 1, 1));
    }

    public OverlayBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11033));
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
                                    class_3726 context) {
        return SHAPES.getOrDefault(state.method_11654(FACING), class_259.method_1077());
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos,
                                    class_3726 context) {
        return class_259.method_1073();
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Cling to the clicked face — FACING points into the block behind it —
        // provided that block can support it.
        class_2680 state = method_9564().method_11657(FACING, ctx.method_8038().method_10153());
        // Returns null when the state cannot stay at the target position, so nothing is placed.
        return state.method_26184(ctx.method_8045(), ctx.method_8037()) ? state : null;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2350 facing = state.method_11654(FACING);
        class_2338 support = pos.method_10093(facing);
        // The support block is the neighbour in the FACING direction. Its face pointing back
        // toward this block must pass method_9501.
        return class_2248.method_9501(world.method_8320(support).method_26220(world, support), facing.method_10153());
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction,
                                     class_2680 neighborState, class_1936 world,
                                     class_2338 pos, class_2338 neighborPos) {
        // The supporting block was removed — pop the decal off.
        if (direction == state.method_11654(FACING) && !state.method_26184(world, pos)) {
            return class_2246.field_10124.method_9564();
        }
        // Changes from any other direction, or a support that still holds, are passed on to super.
        return super.method_9559(state, direction, neighborState, world,
                pos, neighborPos);
    }

    @Override
    protected boolean method_9516(class_2680 state, class_10 type) {
        // Returns true for every state and every class_10 value.
        return true;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }
}
