/*
 * Table leg built on DecoBlock with an extra TOP property naming which trapdoor, if any, sits on
 * it. Using a trapdoor item on a bare leg maps the item's registry path to a Top value, stores it,
 * and takes one item from a non-creative player. A topped leg adds a thin slab to both its outline
 * and collision shapes. When the leg is replaced by a different block, the matching trapdoor is
 * dropped as an item, returning what was used to place it.
 */
package com.dalrador;

import java.util.Locale;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2533;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3542;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7923;
import net.minecraft.class_9062;

/**
 * Table leg that can optionally carry a matching trapdoor on top. Holding the
 * corresponding vanilla wood trapdoor and right-clicking places it on top of
 * this leg.
 */
public class TableLegBlock extends DecoBlock {

    /**
     * Each constant's lower-case name must equal the registry path of a trapdoor with "_trapdoor"
     * removed; both the use handler and the drop on removal rely on that match.
     */
    public enum Top implements class_3542 {
        NONE, OAK, SPRUCE, BIRCH, JUNGLE, ACACIA, DARK_OAK, MANGROVE, CHERRY, BAMBOO, CRIMSON, WARPED;

        public String method_15434() {
            // Locale.ROOT keeps the lower-casing the same under any system language, so DARK_OAK
            // always gives "dark_oak".
            return this.name().toLowerCase(Locale.ROOT);
        }
    }

    public static final class_2754<Top> TOP =
            class_2754.method_11850("top", Top.class);

    private static final class_265 TOP_SLAB =
            class_259.method_1081(0, 0.8125, 0, 1, 1, 1);

    public TableLegBlock(class_4970.class_2251 props, class_265 northShape,
                          boolean solid) {
        // Legs always use DecoBlock's FLOOR mode with false for the final flag; the default state
        // faces north with no top.
        super(props, northShape, solid, FLOOR, false);
        this.method_9590(this.field_10647.method_11664()
                .method_11657(this.field_11177, class_2350.field_11043)
                .method_11657(TOP, Top.NONE));
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level,
                                     class_2338 pos, class_3726 ctx) {
        class_265 base = super.method_9530(state, level, pos, ctx);
        // The slab is the same top three sixteenths used by TableBlock, so a topped leg both shows
        // and collides like a table top over its leg.
        return state.method_11654(TOP) == Top.NONE ? base
                : class_259.method_1084(base, TOP_SLAB);
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level,
                                     class_2338 pos, class_3726 ctx) {
        class_265 base = super.method_9549(state, level, pos, ctx);
        return state.method_11654(TOP) == Top.NONE ? base
                : class_259.method_1084(base, TOP_SLAB);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state,
                                       class_1937 level, class_2338 pos,
                                       class_1657 player, class_1268 hand,
                                       class_3965 hit) {
        // Only a bare leg takes a top, and only when the held item places a trapdoor block.
        if (state.method_11654(TOP) == Top.NONE
                && stack.method_7909() instanceof class_1747 bi
                && bi.method_7711() instanceof class_2533) {
            String path = class_7923.field_41175.method_10221(bi.method_7711())
                    .method_12832();
            if (path.endsWith("_trapdoor")) {
                // Example: "spruce_trapdoor" loses its nine-character suffix to give "spruce",
                // which matches SPRUCE; a prefix that matches no constant, such as "iron", falls
                // through to the default result below.
                String wood = path.substring(0, path.length() - "_trapdoor".length());
                for (Top t : Top.values()) {
                    if (t != Top.NONE && t.method_15434().equals(wood)) {
                        // Only the server changes the state, consumes the item and plays the
                        // sound; the client still reports success for the same use.
                        if (!level.field_9236) {
                            level.method_8652(pos, state.method_11657(TOP, t), 3);
                            if (!player.method_7337()) stack.method_7934(1);
                            level.method_8396(null, pos,
                                    class_3417.field_14718,
                                    class_3419.field_15245, 0.9f, 1.0f);
                        }
                        return class_9062.method_55644(level.field_9236);
                    }
                }
            }
        }
        // Any other case passes on to the block's empty-hand use.
        return class_9062.field_47731;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level,
                                class_2338 pos, class_2680 newState,
                                boolean moved) {
        // Runs only when the position becomes a different block; a state change on this same
        // block, such as adding the top, drops nothing.
        if (!state.method_27852(newState.method_26204())) {
            Top top = state.method_11654(TOP);
            if (top != Top.NONE) {
                // Rebuilds the id in the game's default namespace from the Top name, so CHERRY
                // gives cherry_trapdoor.
                class_2248 td = class_7923.field_41175.method_10223(
                        class_2960.method_60656(top.method_15434() + "_trapdoor"));
                class_2248.method_9577(level, pos, new class_1799(td));
            }
        }
        super.method_9536(state, level, pos, newState, moved);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(TOP);
    }
}
