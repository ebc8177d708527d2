/*
 * Table top block that records, in four boolean side properties, whether the block beside it on
 * each horizontal side is this same block. The flags are worked out on placement and recomputed
 * whenever a horizontal neighbour changes. The outline is a flat slab across the top of the cell
 * whatever the flags say. Sneak rotation through DecoBlock is tried only while no side is
 * connected.
 */
package com.dalrador;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/** Table top slab that connects to neighbouring table tops on each side. */
public class TableBlock extends class_2248 {

    /**
     * Reuses the game's shared per-side boolean properties instead of defining new ones.
     */
    public static final class_2746 NORTH = class_2741.field_12489;
    public static final class_2746 EAST  = class_2741.field_12487;
    public static final class_2746 SOUTH = class_2741.field_12540;
    public static final class_2746 WEST  = class_2741.field_12527;

    /**
     * Full width and depth, covering only the top three sixteenths of the height, from 0.8125 to
     * 1.
     */
    private static final class_265 SHAPE =
            class_259.method_1081(0, 0.8125, 0, 1, 1, 1);

    public TableBlock(class_4970.class_2251 props) {
        super(props);
        // Default state has every side unconnected; placement replaces these flags straight away
        // through calc.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(NORTH, false)
                .method_11657(EAST, false)
                .method_11657(SOUTH, false)
                .method_11657(WEST, false));
    }

    private boolean conn(class_1922 level, class_2338 pos, class_2350 d) {
        // Compares against this exact block instance, so a table top registered as a separate
        // block does not connect, even when it looks alike.
        return level.method_8320(pos.method_10093(d)).method_26204() == this;
    }

    private class_2680 calc(class_2680 state, class_1922 level, class_2338 pos) {
        return state
                .method_11657(NORTH, conn(level, pos, class_2350.field_11043))
                .method_11657(EAST,  conn(level, pos, class_2350.field_11034))
                .method_11657(SOUTH, conn(level, pos, class_2350.field_11035))
                .method_11657(WEST,  conn(level, pos, class_2350.field_11039));
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        return calc(this.method_9564(), ctx.method_8045(), ctx.method_8037());
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 dir,
                                      class_2680 neighbor, class_1936 level,
                                      class_2338 pos, class_2338 neighborPos) {
        // Only horizontal neighbour changes trigger this, and all four sides are recomputed from
        // the world, not just the side that changed; updates from above or below fall through to
        // the default handling.
        if (dir.method_10166().method_10179()) {
            return calc(state, level, pos);
        }
        return super.method_9559(state, dir, neighbor, level, pos, neighborPos);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level,
                                     class_2338 pos, class_3726 ctx) {
        return SHAPE;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // DecoBlock.FINE is declared here as well, so this block's states carry that property
        // alongside the four side flags.
        builder.method_11667(NORTH, EAST, SOUTH, WEST, DecoBlock.FINE);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level,
                                        class_2338 pos, class_1657 player,
                                        class_3965 hit) {
        // Example: a lone table with all four flags false may be sneak-rotated; once any neighbour
        // joins, or when sneakRotate returns null, the use goes to the default handling.
        if (!state.method_11654(NORTH) && !state.method_11654(EAST)
                && !state.method_11654(SOUTH) && !state.method_11654(WEST)) {
            class_1269 rot = DecoBlock.sneakRotate(state, level, pos, player);
            if (rot != null) return rot;
        }
        return super.method_55766(state, level, pos, player, hit);
    }
}
