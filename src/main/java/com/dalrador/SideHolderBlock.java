/*
 * Implements a decorative block that shifts toward a solid block to its left or right. The SIDE
 * property records that choice: it is set when the block is placed and recomputed when a
 * horizontal neighbour changes. The outline turns the side into a shifted facing and uses it to
 * pick one of the parent's precomputed shapes.
 */
package com.dalrador;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_3542;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * 側面に寄せて掛けるブロック。左右の隣が実体ブロックならその側に寄る（右優先）。
 * 形状は向きごとに事前計算したシェイプを切り替える。
 */
public class SideHolderBlock extends DecoBlock {

    /**
     * The lower-case names are the values the side property is saved under.
     */
    public enum Side implements class_3542 {
        NONE("none"), LEFT("left"), RIGHT("right");

        private final String name;

        Side(String name) {
            this.name = name;
        }

        @Override
        public String method_15434() {
            return name;
        }
    }

    public static final class_2754<Side> SIDE = class_2754.method_11850("side", Side.class);

    public SideHolderBlock(class_4970.class_2251 props, class_265 northShape,
                           boolean solid, int placementMode, boolean canSit) {
        super(props, northShape, solid, placementMode, canSit);
        method_9590(this.field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(SIDE, Side.NONE));
    }

    private static boolean solidAt(class_1936 level, class_2338 pos) {
        // A position counts as solid when the block there has a non-empty collision shape, so
        // partial blocks count too.
        return !level.method_8320(pos).method_26220(level, pos).method_1110();
    }

    private static class_2680 withSide(class_2680 state, class_1936 level, class_2338 pos) {
        class_2350 facing = state.method_11654(field_11177);
        // When both neighbours are solid, RIGHT wins because cw is tested first.
        boolean cw = solidAt(level, pos.method_10093(facing.method_10170())); // 右
        boolean ccw = solidAt(level, pos.method_10093(facing.method_10160())); // 左
        Side side = cw ? Side.RIGHT : (ccw ? Side.LEFT : Side.NONE);
        return state.method_11657(SIDE, side);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2680 base = super.method_9605(context);
        // A null state from the parent means placement was refused and is passed on as is.
        return base == null ? null : withSide(base, context.method_8045(), context.method_8037());
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbor,
                                     class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Only horizontal neighbour changes recompute the side; vertical updates go to the parent.
        if (direction.method_10166().method_10179()) {
            return withSide(state, level, pos);
        }
        return super.method_9559(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(SIDE);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // The facing is turned toward the chosen side before the lookup; e.g. facing north with
        // RIGHT uses the shape stored for east.
        class_2350 facing = state.method_11654(field_11177);
        Side side = state.method_11654(SIDE);
        class_2350 eff = switch (side) {
            case RIGHT -> facing.method_10170();
            case LEFT -> facing.method_10160();
            default -> facing;
        };
        return shapes.getOrDefault(eff, class_259.method_1077());
    }
}
