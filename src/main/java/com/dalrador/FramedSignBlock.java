/*
 * A sign block with a horizontal direction plus two boolean overlays, bracket and framed. A player
 * turns an overlay on by using the matching ModBlocks item on the sign. The constructor rotates
 * one north-facing outline into every horizontal direction ahead of time, and the outline lookup
 * just picks by the state's direction. When the block is replaced by a different block, each
 * overlay that was on drops its item back.
 */
package com.dalrador;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

/** Sign with optional bracket and frame overlays. */
public class FramedSignBlock extends class_2383 {
    /**
     * Both flags default to false in the constructor and are registered in method_9515.
     */
    public static final class_2746 BRACKET = class_2746.method_11825("bracket");
    public static final class_2746 FRAMED  = class_2746.method_11825("framed");
    /**
     * The codec has only the properties, so it rebuilds the block with a full-cube outline instead
     * of the constructor's shape.
     */
    public static final MapCodec<FramedSignBlock> CODEC =
            method_54094(p -> new FramedSignBlock(p, class_259.method_1077()));

    /**
     * Filled once per horizontal direction in the constructor, so no rotation happens when a shape
     * is requested.
     */
    private final EnumMap<class_2350, class_265> shapes = new EnumMap<>(class_2350.class);

    public FramedSignBlock(class_4970.class_2251 props, class_265 northShape) {
        super(props);
        method_9590(field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(BRACKET, false)
                .method_11657(FRAMED, false));
        for (class_2350 dir : class_2350.class_2353.field_11062) shapes.put(dir, rotate(northShape, dir));
    }

    private static class_265 rotate(class_265 shape, class_2350 dir) {
        // One-element array so the lambda can replace the accumulated union. It starts from an
        // empty shape and grows by one rotated box at a time.
        class_265[] out = {class_259.method_1073()};
        shape.method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> {
            // Each box turns about the block centre. Example: field_11034 maps a box with x
            // 0.2..0.4 and z 0.1..0.3 to x 0.7..0.9 and z 0.2..0.4.
            class_265 part = switch (dir) {
                case field_11034 -> class_259.method_1081(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX);
                case field_11035 -> class_259.method_1081(1 - maxX, minY, 1 - maxZ, 1 - minX, maxY, 1 - minZ);
                case field_11039 -> class_259.method_1081(minZ, minY, 1 - maxX, maxZ, maxY, 1 - minX);
                default          -> class_259.method_1081(minX, minY, minZ, maxX, maxY, maxZ);
            };
            out[0] = class_259.method_1084(out[0], part);
        });
        // If the union is empty, it falls back to a full cube, so a stored outline is never empty.
        return out[0].method_1110() ? class_259.method_1077() : out[0];
    }

    @Override protected MapCodec<? extends class_2383> method_53969() { return CODEC; }

    @Override protected class_265 method_9530(class_2680 state, class_1922 lvl, class_2338 pos, class_3726 ctx) {
        // The fallback only covers a direction missing from the map; the constructor fills every
        // horizontal one.
        return shapes.getOrDefault(state.method_11654(field_11177), class_259.method_1077());
    }

    @Override protected class_265 method_9549(class_2680 state, class_1922 lvl, class_2338 pos, class_3726 ctx) {
        return class_259.method_1073();
    }

    @Override public class_2680 method_9605(class_1750 ctx) {
        // The placed sign takes the opposite of the direction reported by the placement context.
        return method_9564().method_11657(field_11177, ctx.method_8042().method_10153());
    }

    @Override protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 lvl,
                                                 class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        class_1792 item = stack.method_7909();
        class_2746 prop = null;
        // An overlay is chosen only if its ModBlocks field is non-null, the held item matches it,
        // and the flag is still off. Using the same item again does nothing.
        if (ModBlocks.SIGN_BRACKET != null && item == ModBlocks.SIGN_BRACKET.get() && !state.method_11654(BRACKET)) prop = BRACKET;
        if (ModBlocks.SIGN_FRAME  != null && item == ModBlocks.SIGN_FRAME.get()  && !state.method_11654(FRAMED))  prop = FRAMED;
        // Any other item leaves the state unchanged and returns field_47731.
        if (prop == null) return class_9062.field_47731;
        // Only the side where field_9236 is false writes the state, takes one item unless
        // method_7337 is true for the player, and plays the sound. Both sides build the result
        // from that same flag.
        if (!lvl.field_9236) {
            lvl.method_8652(pos, state.method_11657(prop, true), 3);
            if (!player.method_7337()) stack.method_7934(1);
            lvl.method_8396(null, pos, class_3417.field_24063, class_3419.field_15245, 0.8f, 1.0f);
        }
        return class_9062.method_55644(lvl.field_9236);
    }

    @Override protected void method_9536(class_2680 oldState, class_1937 lvl, class_2338 pos, class_2680 newState, boolean moved) {
        // Drops happen only when the block itself changes. Adding an overlay keeps the same block,
        // so nothing drops then.
        if (!oldState.method_27852(newState.method_26204())) {
            if (ModBlocks.SIGN_BRACKET != null && oldState.method_11654(BRACKET))
                class_2248.method_9577(lvl, pos, new class_1799(ModBlocks.SIGN_BRACKET.get()));
            if (ModBlocks.SIGN_FRAME  != null && oldState.method_11654(FRAMED))
                class_2248.method_9577(lvl, pos, new class_1799(ModBlocks.SIGN_FRAME.get()));
        }
        // The superclass still runs after the drops, whichever branch was taken.
        super.method_9536(oldState, lvl, pos, newState, moved);
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
        // All three properties must be registered here, or the constructor could not set them on
        // the default state.
        b.method_11667(field_11177, BRACKET, FRAMED);
    }
}
