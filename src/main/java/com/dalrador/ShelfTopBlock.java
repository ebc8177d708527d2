/*
 * Acts as the upper part of a two-block shelf: it is valid only directly above a ShelfBlock and
 * takes its shapes, item handling and clicks from that block. Outline and collision come from
 * ShelfBlock.topOutline and topShape of the state below, or the empty shape when something else is
 * there. Item use first offers the stack to tryPlaceGuest and plain use first tries tryPopGuest; a
 * null from either means the shelf did not take the action. Non-sneaking clicks are then forwarded
 * to the shelf, and breaking the top also breaks the shelf on the server.
 */
package com.dalrador;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

/** Sits on top of a {@link ShelfBlock}; delegates guest placement to it. */
public class ShelfTopBlock extends class_2248 {
    public static final MapCodec<ShelfTopBlock> CODEC = method_54094(ShelfTopBlock::new);

    public ShelfTopBlock(class_4970.class_2251 props) {
        super(props);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        class_2680 below = level.method_8320(pos.method_10074());
        // Both shapes are read from the ShelfBlock below so the top follows whatever state the
        // base is in. With no shelf below, the top has an empty outline.
        return below.method_26204() instanceof ShelfBlock sb ? sb.topOutline(below) : class_259.method_1073();
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        class_2680 below = level.method_8320(pos.method_10074());
        return below.method_26204() instanceof ShelfBlock sb ? sb.topShape(below) : class_259.method_1073();
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // The top counts as valid only when the block directly beneath it is a ShelfBlock.
        return level.method_8320(pos.method_10074()).method_26204() instanceof ShelfBlock;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 dir, class_2680 neighbor, class_1936 level,
            class_2338 pos, class_2338 neighborPos) {
        // For direction field_11033, if the neighbour is no longer a ShelfBlock, the top replaces
        // itself with the default state of class_2246.field_10124. Every other change goes to the
        // inherited handling.
        if (dir == class_2350.field_11033 && !(neighbor.method_26204() instanceof ShelfBlock)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, dir, neighbor, level, pos, neighborPos);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level,
            class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        class_2338 base = pos.method_10074();
        class_2680 bs = level.method_8320(base);
        // The shelf is given its own position and state rather than the top's, so guests are
        // handled relative to the base. A null result falls through to the default item handling.
        if (bs.method_26204() instanceof ShelfBlock sb) {
            var r = sb.tryPlaceGuest(stack, bs, level, base, player, hit);
            if (r != null)
                return r;
        }
        return super.method_55765(stack, state, level, pos, player, hand, hit);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_3965 hit) {
        class_2338 base = pos.method_10074();
        class_2680 bs = level.method_8320(base);
        if (bs.method_26204() instanceof ShelfBlock sb) {
            var r = sb.tryPopGuest(bs, level, base, player, hit);
            if (r != null)
                return r;
            // forward a plain click to the shelf below
            if (!player.method_5715()) {
                // The hit is moved to the base position via method_29328, so the shelf sees a hit
                // on its own block. Sneaking clicks that the shelf did not take go to the
                // inherited handling instead.
                return bs.method_55781(level, player, hit.method_29328(base));
            }
        }
        return super.method_55766(state, level, pos, player, hit);
    }

    @Override
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        class_2338 base = pos.method_10074();
        // Breaking the top also breaks the shelf below, with drops unless the player is creative,
        // but only on the server.
        if (!level.field_9236 && level.method_8320(base).method_26204() instanceof ShelfBlock) {
            level.method_22352(base, !player.method_7337());
        }
        return super.method_9576(level, pos, state, player);
    }
}
