package com.dalrador;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import net.minecraft.class_1750;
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
import net.minecraft.class_2960;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/**
 * Multi-cell furniture. Rotates as the master block; places
 * WideFillerBlock occupants in its extra cells and clears them when this
 * block is removed.
 *
 * The cell layout per block is looked up from the static WIDE_CELLS map.
 * Per-cell shapes for the hitbox / click target come from WIDE_SHAPES.
 */
public class WideBlock extends class_2383 {

    public static final MapCodec<WideBlock> CODEC = method_54094(WideBlock::new);

    public WideBlock(class_4970.class_2251 props) {
        super(props);
        this.method_9590(this.field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() { return CODEC; }

    int[][] cells() {
        class_2960 key = class_7923.field_41175.method_10221(this);
        // Blocks without an entry default to the single master cell (0,0), so they get no fillers.
        return ModBlocks.WIDE_CELLS.getOrDefault(key.method_12832(), new int[][]{{0,0}});
    }

    /** Resource path of this block. */
    String regName() { return class_7923.field_41175.method_10221(this).method_12832(); }

    /** Local cell offset (dx, dz) -> world offset, per facing. */
    static int[] rot(int dx, int dz, class_2350 facing) {
        // Rotates a local offset a quarter turn clockwise seen from above, matching rotateShape.
        // Local (1,0) becomes EAST (0,1), SOUTH (-1,0) and WEST (0,-1). WideFillerBlock uses the
        // same mapping to find its master, so the two must stay in step.
        return switch (facing) {
            case field_11034 -> new int[]{ -dz, dx };
            case field_11035 -> new int[]{ -dx, -dz };
            case field_11039 -> new int[]{ dz,  -dx };
            default          -> new int[]{ dx, dz };
        };
    }

    /** Horizontal facing -> array index (NORTH 0, EAST 1, SOUTH 2, WEST 3). */
    static int fidx(class_2350 facing) {
        // Each WIDE_SHAPES variant array must hold at least four shapes in this order.
        return switch (facing) {
            case field_11034 -> 1;
            case field_11035 -> 2;
            case field_11039 -> 3;
            default          -> 0;
        };
    }

    /** Rotate a NORTH-local shape to the requested facing. Same approach
     *  as TowelRackBlock: each box is rotated and joined into one shape. */
    static class_265 rotateShape(class_265 shape, class_2350 dir) {
        final class_265[] out = new class_265[] { class_259.method_1073() };
        shape.method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> {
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

    /** Shape of local cell (dxLocal, dzLocal) for the given facing.
     *  Returns a full block if the block has no shape table and an empty
     *  shape if the cell has no entry. */
    static class_265 shapeOf(String name, int dxLocal, int dzLocal, class_2350 facing) {
        Map<Integer, class_265[]> byKey = ModBlocks.WIDE_SHAPES.get(name);
        // No table for the block means a full cube. A table that lacks a cell means an empty
        // shape, which leaves that cell with no outline and no collision.
        if (byKey == null) return class_259.method_1077();
        class_265[] variants = byKey.get(ModBlocks.wkey(dxLocal, dzLocal));
        if (variants == null) return class_259.method_1073();
        return variants[fidx(facing)];
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        // Master cell = local (0,0).
        return shapeOf(regName(), 0, 0, state.method_11654(field_11177));
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        // The collision shape is the same per-cell shape as the outline.
        return shapeOf(regName(), 0, 0, state.method_11654(field_11177));
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        return this.method_9564().method_11657(field_11177, ctx.method_8042());
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177);
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean moving) {
        // Fillers are placed only on the server, and only when this block is newly placed. A
        // change to FACING alone keeps the old cells.
        if (!level.field_9236 && !state.method_27852(oldState.method_26204())) {
            // Put a filler into every extra cell that is still replaceable.
            class_2350 facing = state.method_11654(field_11177);
            for (int[] cell : cells()) {
                // Local (0,0) is the master's own position.
                if (cell[0] == 0 && cell[1] == 0) continue;
                int[] d = rot(cell[0], cell[1], facing);
                class_2338 fp = pos.method_10069(d[0], 0, d[1]);
                // A cell that is already occupied keeps its block, so a layout can end up with
                // only some of its fillers.
                if (level.method_8320(fp).method_45474()) {
                    level.method_8652(fp, ModBlocks.WIDE_FILLER.get().method_9564(), 3);
                }
            }
        }
        super.method_9615(state, level, pos, oldState, moving);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean isMoving) {
        // A change of state alone keeps the fillers.
        if (state.method_27852(newState.method_26204())) {
            super.method_9536(state, level, pos, newState, isMoving);
            return;
        }
        // For every extra cell, clear the filler at its world position
        // (only if it's still the filler).
        class_2350 facing = state.method_11654(field_11177);
        for (int[] cell : cells()) {
            if (cell[0] == 0 && cell[1] == 0) continue;
            int[] d = rot(cell[0], cell[1], facing);
            class_2338 fp = pos.method_10069(d[0], 0, d[1]);
            // Only a filler is removed, so a block that has since taken the cell survives. Fillers
            // do not override removal, so clearing them does not loop back into this method.
            if (level.method_8320(fp).method_27852(ModBlocks.WIDE_FILLER.get())) {
                level.method_8650(fp, false);
            }
        }
        super.method_9536(state, level, pos, newState, isMoving);
    }
}
