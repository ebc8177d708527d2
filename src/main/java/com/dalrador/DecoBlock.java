package com.dalrador;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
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
import net.minecraft.class_2758;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * Simple one-block deco: FACING among the 4 horizontal directions, fine rotation
 * steps via the FINE property, and its own shape (defined for north) rotated like
 * FACING. Modes: FLOOR, FLIP, CEILING, BED, WALL_MOUNT.
 */
public class DecoBlock extends class_2383 {
    public static final int FLOOR = 0, FLIP = 1, CEILING = 2, BED = 3, WALL_MOUNT = 4;
    /** Fine rotation step 0..3; stepping past 3 turns FACING clockwise. */
    public static final class_2758 FINE = class_2758.method_11867("fine", 0, 3);
    /**
     * The codec's default deco is a solid full cube in FLOOR mode, with no seat.
     */
    public static final MapCodec<DecoBlock> CODEC = method_54094(p ->
            new DecoBlock(p, class_259.method_1077(), true, FLOOR, false));

    @Override
    protected MapCodec<? extends class_2383> method_53969() { return CODEC; }

    private final boolean solid;
    private final int mode;
    private final boolean sit;
    /** Shapes per horizontal FACING, rotated from the north shape. */
    protected final EnumMap<class_2350, class_265> shapes = new EnumMap<>(class_2350.class);

    /**
     * Returns the facing for a given front direction: FLIP keeps it, every other
     * mode uses the opposite. Subclasses can override for another orientation.
     */
    public class_2350 facingForFront(class_2350 front) {
        return mode == FLIP ? front : front.method_10153();
    }

    public DecoBlock(class_4970.class_2251 props, class_265 northShape, boolean solid, int mode, boolean sit) {
        super(props);
        this.solid = solid;
        this.mode = mode;
        this.sit = sit;
        // A subclass may declare properties without FINE, so FINE is only set when present.
        class_2680 def = this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043);
        if (def.method_28498(FINE)) def = def.method_11657(FINE, 0);
        this.method_9590(def);
        // Shapes are rotated once per horizontal direction here, so lookups are a plain map get.
        for (class_2350 d : class_2350.class_2353.field_11062)
            shapes.put(d, rotate(northShape, d));
    }

    /** Rotate the shape (defined for FACING North) to an arbitrary horizontal direction; full cube if empty. */
    private static class_265 rotate(class_265 shape, class_2350 dir) {
        // Starts empty and is unioned with each rotated box.
        class_265[] out = {class_259.method_1073()};
        shape.method_1089((x0, y0, z0, x1, y1, z1) -> {
            class_265 b = switch (dir) {
                // South is a 180° turn, with min and max swapped to keep x0<x1. A north box at z
                // 0..0.25 becomes z 0.75..1.
                case field_11035 -> class_259.method_1081(1 - x1, y0, 1 - z1, 1 - x0, y1, 1 - z0);
                // West maps (x,z) to (z,1-x). A north box at x 0..0.5 becomes z 0.5..1.
                case field_11039 -> class_259.method_1081(z0, y0, 1 - x1, z1, y1, 1 - x0);
                // East maps (x,z) to (1-z,x).
                case field_11034 -> class_259.method_1081(1 - z1, y0, x0, 1 - z0, y1, x1);
                // North, and any non-horizontal direction, keeps the shape as given.
                default -> class_259.method_1081(x0, y0, z0, x1, y1, z1);
            };
            out[0] = class_259.method_1084(out[0], b);
        });
        // An empty north shape yields a full cube, never an empty outline.
        return out[0].method_1110() ? class_259.method_1077() : out[0];
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return shapes.getOrDefault(state.method_11654(field_11177), class_259.method_1077());
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        // A non-solid deco keeps its outline but has no collision.
        return solid ? method_9530(state, level, pos, ctx) : class_259.method_1073();
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2350 facing;
        // Every mode except FLIP takes the player's horizontal facing; FLIP takes the opposite.
        if (mode == WALL_MOUNT) facing = ctx.method_8042();
        else if (mode == FLIP) facing = ctx.method_8042().method_10153();
        else facing = ctx.method_8042();
        return this.method_9564().method_11657(field_11177, facing);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
        // Subclasses overriding this must keep FINE, or sneak rotation skips them.
        b.method_11667(field_11177, FINE);
    }

    /**
     * Whether the sneak-rotation applies to this state. Subclasses can return
     * false to opt out.
     */
    protected boolean canFineRotate(class_2680 state) { return true; }

    /** Same interception as {@link #sneakRotate}, but disabled if the block has opted out. */
    protected class_1269 trySneakRotate(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
        if (!canFineRotate(state)) return null;
        return sneakRotate(state, level, pos, player);
    }

    /** Return the next FINE (0..3) and the FACING on overflow, without placing. */
    public static class_2680 advanceFine(class_2680 state) {
        // For example, FINE 3 facing north becomes FINE 0 facing east: one clockwise quarter turn.
        int fine = state.method_11654(FINE) + 1;
        if (fine <= 3) return state.method_11657(FINE, fine);
        class_2680 adv = state.method_11657(FINE, 0);
        // States without FACING only wrap FINE back to 0.
        if (adv.method_28498(class_2383.field_11177))
            adv = adv.method_11657(class_2383.field_11177,
                    adv.method_11654(class_2383.field_11177).method_10170());
        return adv;
    }

    /**
     * Fine rotation bound to Shift + right-click on any block with FINE, so no
     * rotation item is needed. null if this is not a valid sneak-rotation.
     */
    public static class_1269 sneakRotate(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
        if (!player.method_5715()) return null;
        // Empty hands only: so we keep the default behaviour (place a block on
        // a deco, insert an item...) when we hold something in our hands.
        if (!player.method_6047().method_7960() || !player.method_6079().method_7960()) return null;
        // Returning null lets the caller continue with its normal interaction.
        if (!state.method_28498(FINE)) return null;
        // The state changes on the server only. The client just reports success so the hand
        // swings.
        if (!level.field_9236) {
            level.method_8652(pos, advanceFine(state), 3);
            level.method_8396(null, pos, class_3417.field_15038, class_3419.field_15245, 0.6F, 1.0F);
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        class_1269 rot = this.trySneakRotate(state, level, pos, player);
        if (rot != null) return rot;
        // Without `sit` the interaction is left to subclasses.
        if (!sit) return class_1269.field_5811;
        if (!level.field_9236) {
            class_238 area = new class_238(pos);
            // Only one seat per block: any seat inside this block's box blocks a new one.
            List<SeatEntity> existing = level.method_18467(SeatEntity.class, area);
            // A player already riding something gets no seat.
            if (existing.isEmpty() && player.method_5854() == null) {
                SeatEntity seat = ModEntities.SEAT.get().method_5883(level);
                // Entity creation may return null. In that case nothing is spawned, but the click
                // is still consumed.
                if (seat != null) {
                    // Seat placed at the top of the actual shape, clamped so as not
                    // to float too high nor sink too low.
                    double h = Math.min(0.55, Math.max(0.30, seatHeight(state, level, pos)));
                    seat.method_5814(pos.method_10263() + 0.5, pos.method_10264() + h, pos.method_10260() + 0.5);
                    level.method_8649(seat);
                    player.method_5804(seat);
                }
            }
        }
        return class_1269.method_29236(level.field_9236);
    }

    /** Height of the seat = top of the shape (fallback if none). */
    private double seatHeight(class_2680 state, class_1937 level, class_2338 pos) {
        class_265 s = method_9530(state, level, pos, class_3726.method_16194());
        // The seat sits 0.15 below the shape's top, never below 0.30. A top of 0.5 gives 0.35. An
        // empty shape gives 0.40.
        return s.method_1110() ? 0.40 : Math.max(0.30, s.method_1105(class_2350.class_2351.field_11052) - 0.15);
    }
}
