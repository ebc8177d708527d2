/*
 * Sofa block whose state holds a field_11177 direction plus LEFT, RIGHT and CORNER flags. The
 * flags are recomputed from neighbouring sofas on placement and whenever a neighbour on an axis
 * where method_10179 holds changes. withConnections first asks cornerFacing for an L-corner; a
 * corner overrides the direction and clears both side flags, and otherwise each side flag is set
 * from the sofa on that side. Clicking an unconnected sofa may rotate it through
 * DecoBlock.sneakRotate; otherwise the server spawns a SeatEntity in the block and mounts the
 * player.
 */
package com.dalrador;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2383;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/** One modular sofa: joins neighbouring sofas into rows and corners. */
public class SofaBlock extends class_2383 {
    public static final class_2746 LEFT = class_2746.method_11825("left");
    public static final class_2746 RIGHT = class_2746.method_11825("right");
    public static final class_2746 CORNER = class_2746.method_11825("corner");
    public static final MapCodec<SofaBlock> CODEC = method_54094(SofaBlock::new);

    /**
     * One outline for every state, 0.625 high over the full footprint, whatever the direction or
     * connections.
     */
    private static final class_265 SHAPE = class_259.method_1081(0, 0, 0, 1, 0.625, 1);

    public SofaBlock(class_4970.class_2251 props) {
        super(props);
        method_9590(field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(LEFT, false).method_11657(RIGHT, false).method_11657(CORNER, false));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    /**
     * Gives cornerFacing a fixed search order; when two corner patterns match, the first direction
     * in this array wins.
     */
    private static final class_2350[] HOR = { class_2350.field_11043, class_2350.field_11034, class_2350.field_11035,
            class_2350.field_11039 };

    /**
     * Detect an L-corner: a sofa on side d facing d turned counter-clockwise,
     * and a sofa on the counter-clockwise side of d's opposite facing that
     * opposite. Returns the facing this sofa takes as the corner, or null.
     */
    private class_2350 cornerFacing(class_1936 level, class_2338 pos) {
        for (class_2350 d : HOR) {
            class_2680 col = level.method_8320(pos.method_10093(d));
            // Only the very same block instance counts, so sofas from a different SofaBlock
            // instance never form corners or rows with this one.
            if (col.method_26204() != this || col.method_11654(field_11177) != d.method_10160()) {
                continue;
            }
            class_2350 f = d.method_10153();
            class_2680 row = level.method_8320(pos.method_10093(f.method_10160()));
            if (row.method_26204() == this && row.method_11654(field_11177) == f) {
                return f;
            }
        }
        return null;
    }

    private class_2680 withConnections(class_2680 state, class_1936 level, class_2338 pos) {
        class_2350 cf = cornerFacing(level, pos);
        if (cf != null) {
            return state.method_11657(field_11177, cf)
                    .method_11657(CORNER, true).method_11657(LEFT, false).method_11657(RIGHT, false);
        }
        class_2350 f = state.method_11654(field_11177);
        class_2680 ln = level.method_8320(pos.method_10093(f.method_10160()));
        class_2680 rn = level.method_8320(pos.method_10093(f.method_10170()));
        // A side joins when the neighbour there is this block and faces either f or
        // f.method_10160(); RIGHT mirrors this on the method_10170 side with f.method_10170().
        boolean l = ln.method_26204() == this && (ln.method_11654(field_11177) == f || ln.method_11654(field_11177) == f.method_10160());
        boolean r = rn.method_26204() == this && (rn.method_11654(field_11177) == f || rn.method_11654(field_11177) == f.method_10170());
        return state.method_11657(CORNER, false).method_11657(LEFT, l).method_11657(RIGHT, r);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Starts from the context's method_8042 direction, which withConnections replaces when a
        // corner is found.
        class_2680 base = method_9564().method_11657(field_11177, ctx.method_8042());
        return withConnections(base, ctx.method_8045(), ctx.method_8037());
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 dir, class_2680 neighbor, class_1936 level,
            class_2338 pos, class_2338 neighborPos) {
        // Each qualifying neighbour change recomputes every flag, and it can also rewrite the
        // direction when a corner forms.
        if (dir.method_10166().method_10179()) {
            return withConnections(state, level, pos);
        }
        return super.method_9559(state, dir, neighbor, level, pos, neighborPos);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return SHAPE;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_3965 hit) {
        // Connected sofas don't rotate; a standalone sofa still rotates.
        boolean connected = state.method_11654(LEFT) || state.method_11654(RIGHT) || state.method_11654(CORNER);
        if (!connected) {
            // Rotation is tried only when no flag is set. A null result means nothing rotated, and
            // the click goes on to sitting.
            var rot = DecoBlock.sneakRotate(state, level, pos, player);
            if (rot != null)
                return rot;
        }

        // Plain right-click sits on a seat centered in the block, but only if
        // nobody is already sitting here and the player isn't already riding
        // something.
        if (!level.field_9236) {
            var area = new class_238(pos);
            // Any SeatEntity inside this block's box counts as occupied, so one sofa block seats
            // at most one player.
            boolean occupied = !level.method_18467(SeatEntity.class, area).isEmpty();
            if (!occupied && player.method_5854() == null) {
                SeatEntity seat = ModEntities.SEAT.get().method_5883(level);
                if (seat != null) {
                    // The seat goes at the horizontal centre, 0.4 above the block's base and below
                    // the 0.625 top of SHAPE.
                    seat.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.4, pos.method_10260() + 0.5);
                    level.method_8649(seat);
                    player.method_5804(seat);
                }
            }
        }
        // The result depends only on field_9236, so it is the same whether or not a seat was made.
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // DecoBlock.FINE is registered alongside the sofa flags, so every sofa state also carries
        // that property.
        builder.method_11667(field_11177, LEFT, RIGHT, CORNER, DecoBlock.FINE);
    }
}
