/*
 * Holds one item in a thin frame that can face any of six directions, while the block entity
 * stores the item and a rotation count. Placement picks FACING from the clicked face, and the
 * outline is looked up per FACING in a map built once in the constructor. An item used on an empty
 * frame stores a one-count copy. Any other click reaches the no-item handler, which raises the
 * stored rotation by one on a filled frame. When the block is replaced by a different block, the
 * held item drops at its position.
 */
package com.dalrador;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

/**
 * Simple frame holding one item. The clicked face decides the orientation:
 * floor = lying down, ceiling = hanging, wall = vertical. Using an item on an
 * empty frame inserts it, using the filled frame rotates it, breaking drops it.
 */
public class FrameBlock extends class_2248 implements class_2343 {
    public static final class_2753 FACING = class_2741.field_12525;
    public static final MapCodec<FrameBlock> CODEC = method_54094(FrameBlock::new);

    /**
     * One outline per FACING, all six filled in the constructor, so the full-cube fallback in the
     * outline lookup is never reached for a valid state.
     */
    private final EnumMap<class_2350, class_265> shapes = new EnumMap<>(class_2350.class);

    public FrameBlock(class_4970.class_2251 props) {
        super(props);
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
        // Very thin box against the side FACING points to.
        double a = 1 / 16d, b = 15 / 16d, t = 1 / 16d;
        // With a = 1/16 and b = 15/16, each box keeps a 1/16 margin on four edges and is t = 1/16
        // thick; e.g. NORTH spans z 0 to 1/16, and UP spans y 0 to 1/16, lying on the floor.
        shapes.put(class_2350.field_11043, class_259.method_1081(a, a, 0, b, b, t));
        shapes.put(class_2350.field_11035, class_259.method_1081(a, a, 1 - t, b, b, 1));
        shapes.put(class_2350.field_11039, class_259.method_1081(0, a, a, t, b, b));
        shapes.put(class_2350.field_11034, class_259.method_1081(1 - t, a, a, 1, b, b));
        shapes.put(class_2350.field_11036, class_259.method_1081(a, 0, a, b, t, b));
        // DOWN sits at y 15/16 to 1, under the ceiling, which gives the hanging frame.
        shapes.put(class_2350.field_11033, class_259.method_1081(a, 1 - t, a, b, 1, b));
    }

    @Override protected MapCodec<? extends class_2248> method_53969() { return CODEC; }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new FrameBlockEntity(pos, state);
    }

    @Override protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return shapes.getOrDefault(state.method_11654(FACING), class_259.method_1077());
    }

    /**
     * Empty collision lets entities walk through the frame, while the outline still allows
     * targeting it.
     */
    @Override protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return class_259.method_1073();
    }

    @Override public class_2680 method_9605(class_1750 ctx) {
        // E.g. clicking a floor top gives UP, kept as is; clicking the south face of a wall gives
        // SOUTH, stored as NORTH, so the box lies on that wall.
        class_2350 front = ctx.method_8038();
        // Floor and ceiling clicks keep the clicked face. A wall click faces into the clicked
        // wall, the opposite of the face, whichever way the player looks.
        class_2350 facing = front.method_10166().method_10178() ? front : front.method_10153();
        return this.method_9564().method_11657(FACING, facing);
    }

    @Override protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level,
                                               class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Only an empty frame takes a non-empty stack; otherwise the result passes on to the
        // default interaction, so a held item on a filled frame still rotates it.
        if (level.method_8321(pos) instanceof FrameBlockEntity fe
                && fe.getItem().method_7960() && !stack.method_7960()) {
            if (!level.field_9236) {
                // The frame keeps a one-count copy, and the held stack shrinks by one unless the
                // player is in creative mode.
                fe.setItem(stack.method_46651(1));
                if (!player.method_7337()) stack.method_7934(1);
            }
            return class_9062.method_55644(level.field_9236);
        }
        return class_9062.field_47731;
    }

    @Override protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                               class_1657 player, class_3965 hit) {
        if (level.method_8321(pos) instanceof FrameBlockEntity fe && !fe.getItem().method_7960()) {
            // Only the server changes the rotation; the client just reports success so the hand
            // swings.
            if (!level.field_9236) fe.setRotation(fe.getRotation() + 1);
            return class_1269.method_29236(level.field_9236);
        }
        return class_1269.field_5811;
    }

    @Override protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 ns, boolean moved) {
        // Runs only when the block becomes a different block, so a mere state change keeps the
        // item; the item drops before the super call clears the block.
        if (!state.method_27852(ns.method_26204())) {
            if (level.method_8321(pos) instanceof FrameBlockEntity fe && !fe.getItem().method_7960()) {
                class_2248.method_9577(level, pos, fe.getItem());
            }
            super.method_9536(state, level, pos, ns, moved);
        }
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
        b.method_11667(FACING);
    }
}
