/*
 * Basin block that stores a water level from 0 to MAX in its state and changes it by one step per
 * use. An empty bucket removes a level and gives a water bucket, and a water bucket adds a level
 * and gives back an empty bucket. Any other held item ends the use there. With an empty hand the
 * use falls through to the no-item handler, which first tries DecoBlock's sneak rotation and
 * otherwise adds a level. Creative players keep their bucket and receive nothing extra.
 */
package com.dalrador;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

/**
 * Water basin holding 0..MAX levels of water. A water bucket adds a level,
 * an empty bucket takes one out, and an empty-hand click adds a level.
 * Sneak-right-click spins facing like DecoBlock.
 */
public class WaterBasinBlock extends DecoBlock {

    /**
     * Also the upper bound of LEVEL, so changing it widens or narrows that property's range as
     * well.
     */
    public static final int MAX = 3;

    public static final class_2758 LEVEL =
            class_2758.method_11867("level", 0, MAX);

    public WaterBasinBlock(class_4970.class_2251 props, class_265 northShape,
                            boolean solid, int mode, boolean sit) {
        super(props, northShape, solid, mode, sit);
        this.method_9590(this.field_10647.method_11664()
                .method_11657(this.field_11177, class_2350.field_11043)
                .method_11657(LEVEL, 0));
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level,
                                        class_2338 pos, class_1657 player,
                                        class_3965 hit) {
        // Sneak + right-click rotates facing.
        class_1269 rot = trySneakRotate(state, level, pos, player);
        // A non-null result means the rotation handled the use, so no water is added.
        if (rot != null) return rot;

        // Right-click without item: add one level of water.
        int lvl = state.method_11654(LEVEL);
        // At MAX the click passes and the state is left unchanged.
        if (lvl < MAX) {
            if (!level.field_9236) {
                level.method_8652(pos, state.method_11657(LEVEL, lvl + 1), 3);
                level.method_8396(null, pos, class_3417.field_14834,
                        class_3419.field_15245, 0.6f, 1.0f);
            }
            // The client reports success without changing anything; the server's update with flag
            // 3 notifies neighbours and sends the new level to clients.
            return class_1269.method_29236(level.field_9236);
        }
        return class_1269.field_5811;
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state,
                                       class_1937 level, class_2338 pos,
                                       class_1657 player, class_1268 hand,
                                       class_3965 hit) {
        int lvl = state.method_11654(LEVEL);

        // Empty bucket: take one level out, give a water bucket.
        if (stack.method_31574(class_1802.field_8550) && lvl > 0) {
            if (!level.field_9236) {
                level.method_8652(pos, state.method_11657(LEVEL, lvl - 1), 3);
                // In creative the bucket is not consumed and no water bucket is given, yet the
                // level still drops, for example from 2 to 1.
                if (!player.method_7337()) {
                    stack.method_7934(1);
                    giveOrDrop(player, new class_1799(class_1802.field_8705));
                }
                level.method_8396(null, pos, class_3417.field_15126,
                        class_3419.field_15245, 1.0f, 1.0f);
            }
            return class_9062.method_55644(level.field_9236);
        }
        // Water bucket: add one level, give back an empty bucket.
        if (stack.method_31574(class_1802.field_8705) && lvl < MAX) {
            if (!level.field_9236) {
                level.method_8652(pos, state.method_11657(LEVEL, lvl + 1), 3);
                if (!player.method_7337()) {
                    stack.method_7934(1);
                    giveOrDrop(player, new class_1799(class_1802.field_8550));
                }
                level.method_8396(null, pos, class_3417.field_14834,
                        class_3419.field_15245, 1.0f, 1.0f);
            }
            return class_9062.method_55644(level.field_9236);
        }
        // Only an empty hand goes on to the empty-hand use, which adds water.
        return stack.method_7960() ? class_9062.field_47731 : class_9062.field_47732;
    }

    /**
     * Puts the stack into the player's inventory, dropping it at the player when it does not fit.
     */
    private static void giveOrDrop(class_1657 p, class_1799 s) {
        if (!p.method_31548().method_7394(s)) {
            p.method_7328(s, false);
        }
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(LEVEL);
    }
}
