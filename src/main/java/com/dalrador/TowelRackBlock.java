package com.dalrador;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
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
import net.minecraft.class_2758;
import net.minecraft.class_2960;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7923;
import net.minecraft.class_9062;

/**
 * Towel rack.
 *
 * Hanging rules:
 *   - Shape depends only on FACING.
 *   - Right-click with a towel block installs that block's towel
 *     (TOWEL = 1..N) on the rack.
 *   - Right-click again to take the towel back; removing the rack with a
 *     towel on it pops the towel as an item.
 */
public class TowelRackBlock extends class_2383 {

    /** 0 = no towel; 1..TOWEL_NAMES.length = the towel of that index. */
    public static final class_2758 TOWEL = class_2758.method_11867("towel", 0, 32);

    /**
     * The codec rebuilds the block from its settings only; FACING and TOWEL live in the block
     * state, not here.
     */
    public static final MapCodec<TowelRackBlock> CODEC = method_54094(TowelRackBlock::new);

    /** Per-FACING outlines. */
    private final EnumMap<class_2350, class_265> shapes =
            new EnumMap<>(class_2350.class);

    public TowelRackBlock(class_4970.class_2251 props) {
        super(props);
        this.method_9590(this.field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(TOWEL, 0));
        // Base outline: a thin bar along the top of the north side,
        // rotated per FACING.
        class_265 base = class_259.method_1081(0.0, 0.85, 0.0, 1.0, 1.0, 0.2);
        // FACING only takes horizontal values, so these four entries cover every state and the
        // fallback in method_9530 is never reached.
        for (class_2350 f : class_2350.class_2353.field_11062) {
            shapes.put(f, rotate(base, f));
        }
    }

    /** Rotate a NORTH-local shape to the requested facing by rotating
     *  each of its boxes and joining them into one shape. */
    private static class_265 rotate(class_265 shape, class_2350 dir) {
        // A one-element array lets the lambda replace the running union. It starts empty, so
        // joining the first box yields that box unchanged.
        final class_265[] out = new class_265[] { class_259.method_1073() };
        shape.method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> {
            // Quarter-turn mapping of a NORTH-local box. For the base bar (0,0.85,0)-(1,1,0.2):
            // EAST gives (0.8,0.85,0)-(1,1,1), SOUTH gives (0,0.85,0.8)-(1,1,1), WEST gives
            // (0,0.85,0)-(0.2,1,1).
            class_265 b = switch (dir) {
                case field_11034 -> class_259.method_1081(1 - maxZ, minY, minX,    1 - minZ, maxY, maxX);
                case field_11039 -> class_259.method_1081(minZ,     minY, 1 - maxX, maxZ,     maxY, 1 - minX);
                case field_11035 -> class_259.method_1081(1 - maxX, minY, 1 - maxZ, 1 - minX, maxY, 1 - minZ);
                default          -> class_259.method_1081(minX,     minY, minZ,     maxX,     maxY, maxZ);
            };
            out[0] = class_259.method_1084(out[0], b);
        });
        return out[0];
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return shapes.getOrDefault(state.method_11654(field_11177), class_259.method_1077());
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        // No collision: entities pass through the rack.
        return class_259.method_1073();
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // FACING follows the player's horizontal facing on placement.
        return this.method_9564().method_11657(field_11177, ctx.method_8042());
    }

    // -- towel hooks --------------------------------------------------------

    /** Full registry id ("dalrador:name") -> index into TOWEL_NAMES, or -1. */
    private static int towelIndex(String regName) {
        // The registry id must match "dalrador:" plus the name exactly, so blocks from other
        // namespaces never match. If a name repeats, the first index wins.
        for (int i = 0; i < ModBlocks.TOWEL_NAMES.length; i++) {
            if (regName.equals("dalrador:" + ModBlocks.TOWEL_NAMES[i])) return i;
        }
        return -1;
    }

    /** Fresh item stack for TOWEL_NAMES[value-1]. */
    private static class_1799 towelStack(int value) {
        // Precondition: value is in 1..TOWEL_NAMES.length. A stored TOWEL above the current list
        // length makes the array lookup throw.
        class_2248 block = class_7923.field_41175.method_10223(
                class_2960.method_60655("dalrador", ModBlocks.TOWEL_NAMES[value - 1]));
        return new class_1799(block);
    }

    // Right-clicking with a towel block hangs that block's towel here.
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state,
            class_1937 level, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        // Only one towel per rack.
        if (state.method_11654(TOWEL) != 0) return class_9062.field_47731;
        if (!(stack.method_7909() instanceof class_1747 bi)) return class_9062.field_47731;
        int idx = towelIndex(class_7923.field_41175.method_10221(bi.method_7711()).toString());
        if (idx < 0) return class_9062.field_47731;
        // Only the server changes the world. The client just reports the outcome.
        if (!level.field_9236) {
            // TOWEL has a ceiling of 32, so TOWEL_NAMES may hold at most 32 names, or idx + 1
            // falls outside the property range.
            level.method_8652(pos, state.method_11657(TOWEL, idx + 1), 3);
            // Creative keeps the block in inventory.
            if (!player.method_7337()) stack.method_7934(1);
        }
        return class_9062.method_55644(level.field_9236);
    }

    // Right-clicking with an empty hand takes the towel back.
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level,
            class_2338 pos, class_1657 player, class_3965 hit) {
        // The value is read before the state is cleared, so the dropped stack matches the towel
        // that was hung.
        int t = state.method_11654(TOWEL);
        if (t > 0) {
            if (!level.field_9236) {
                class_2248.method_9577(level, pos, towelStack(t));
                level.method_8652(pos, state.method_11657(TOWEL, 0), 3);
            }
            return class_1269.method_29236(level.field_9236);
        }
        return class_1269.field_5811;
    }

    // Removing the rack with a towel on it pops the towel as an item.
    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // Changing only TOWEL or FACING keeps the same block, so it skips the drop. Without this
        // check, clearing TOWEL in method_55766 would run this hook with the old state and drop a
        // second towel.
        if (!state.method_27852(newState.method_26204())) {
            int t = state.method_11654(TOWEL);
            if (t > 0) class_2248.method_9577(level, pos, towelStack(t));
            super.method_9536(state, level, pos, newState, moved);
        }
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, TOWEL);
    }
}
