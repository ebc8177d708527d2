package com.dalrador;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * Invisible "filler" occupant placed in extra cells of a wide block.
 *
 * The blockstate has no properties; the master block, its facing and the
 * local cell offset are found at runtime by searching the neighbourhood
 * for a WideBlock whose cell layout covers this position. The outline and
 * collision shape are the master's per-cell shape, and breaking a filler
 * breaks the master.
 */
public class WideFillerBlock extends class_2248 {

    public static final MapCodec<WideFillerBlock> CODEC = method_54094(WideFillerBlock::new);

    public WideFillerBlock(class_4970.class_2251 props) {
        super(props);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() { return CODEC; }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // The filler draws nothing. Only its shape is visible, as an outline.
        return class_2464.field_11455;
    }

    /** Locate the wide master neighbour of `pos` (any of the 5x5 ring
     *  excluding centre) whose cell layout covers `pos`. Returns
     *  [masterPos, master block, masterFacing, dxLocal, dzLocal] or null. */
    private static Object[] findMaster(class_1922 level, class_2338 pos) {
        // The search runs only in the same Y layer, at most 2 blocks away on each axis. A cell
        // further from its master is never matched, and the filler then acts as an orphan. This
        // costs up to 24 block reads on every shape query.
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
            // A filler never sits at a master's position.
            if (dx == 0 && dz == 0) continue;
            class_2338 mp = pos.method_10069(dx, 0, dz);
            class_2680 ms = level.method_8320(mp);
            if (!(ms.method_26204() instanceof WideBlock w)) continue;
            class_2350 fac = ms.method_11654(WideBlock.field_11177);
            for (int[] cell : w.cells()) {
                if (cell[0] == 0 && cell[1] == 0) continue;
                int[] o = WideBlock.rot(cell[0], cell[1], fac);
                // If several masters cover this position, the first in scan order wins: dx
                // ascending, then dz.
                if (mp.method_10069(o[0], 0, o[1]).equals(pos)) {
                    // The cell is kept local, not rotated, because WIDE_SHAPES is keyed by local
                    // offset and rotated by facing.
                    return new Object[]{ mp, w, fac, cell[0], cell[1] };
                }
            }
        }
        return null;
    }

    /** Per-cell shape from the master, looked up in the static
     *  WIDE_SHAPES table. Falls back to a full cube when no master is
     *  found (orphan filler). */
    private static class_265 shapeAt(class_1922 level, class_2338 pos) {
        Object[] m = findMaster(level, pos);
        // An orphan filler acts as a full cube.
        if (m == null) return class_259.method_1077();
        WideBlock wb = (WideBlock) m[1];
        class_2350 f = (class_2350) m[2];
        return WideBlock.shapeOf(wb.regName(), (Integer) m[3], (Integer) m[4], f);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return shapeAt(level, pos);
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        return shapeAt(level, pos);
    }

    /** Break the master when this filler is broken directly. The master's
     *  removal then clears all the other fillers. */
    private static void breakMaster(class_1937 level, class_2338 pos, boolean drop) {
        Object[] m = findMaster(level, pos);
        // Breaking the master (with drops unless the player is creative) triggers its removal hook,
        // which clears this filler along with the rest. With no master found, nothing else happens.
        if (m != null) level.method_22352((class_2338) m[0], drop);
    }

    @Override
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        if (!level.field_9236) breakMaster(level, pos, !player.method_7337());
        return super.method_9576(level, pos, state, player);
    }
}
