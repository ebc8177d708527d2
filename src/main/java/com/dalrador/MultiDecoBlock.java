package com.dalrador;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * Decorative block stacked over several vertical cells. The origin holds
 * segment 0 and the cells above it hold the remaining segments. Breaking any
 * segment removes the whole group.
 */
public class MultiDecoBlock extends class_2383 {
    /**
     * SEGMENT only allows 0..2, so a block built with more than three segments would try to store
     * SEGMENT 3 or higher when the upper cells are written.
     */
    public static final class_2758 SEGMENT = class_2758.method_11867("segment", 0, 2);

    /**
     * The codec always rebuilds with 3 segments, whatever count the constructor was given
     * elsewhere.
     */
    public static final MapCodec<MultiDecoBlock> CODEC =
            method_54094(settings -> new MultiDecoBlock(settings, 3));

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    private final int segments;
    // Facing -> outline shape. Facing is limited to the horizontal
    // directions (ctx.method_8042), so the vertical entries never
    // appear in practice.
    private final EnumMap<class_2350, class_265> shapes = new EnumMap<>(class_2350.class);

    public MultiDecoBlock(class_4970.class_2251 settings, int segments) {
        super(settings);
        this.segments = segments;
        method_9590(field_10647.method_11664().method_11657(field_11177, class_2350.field_11043).method_11657(SEGMENT, 0));
        // Thin slab (0.375..0.625) across the block's depth, authored facing
        // north and rotated to each horizontal facing.
        class_265 base = class_259.method_1081(0.0, 0.0, 0.375, 1.0, 1.0, 0.625);
        // Only the four horizontal facings get a shape; any other FACING value falls back to a
        // full cube at lookup.
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            shapes.put(dir, rotate(base, dir));
        }
    }

    /** Rotates a north-oriented shape to the given horizontal facing. */
    private static class_265 rotate(class_265 shape, class_2350 dir) {
        // The one-element array lets the lambda replace the running union, which starts empty.
        class_265[] out = {class_259.method_1073()};
        shape.method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> {
            class_265 b = switch (dir) {
                // With the base slab (z 0.375..0.625, x 0..1), this gives x 0.375..0.625 and z
                // 0..1, the same slab turned a quarter.
                case field_11034 -> class_259.method_1081(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX);
                case field_11035 -> class_259.method_1081(1 - maxX, minY, 1 - maxZ, 1 - minX, maxY, 1 - minZ);
                case field_11039 -> class_259.method_1081(minZ, minY, 1 - maxX, maxZ, maxY, 1 - minX);
                default -> class_259.method_1081(minX, minY, minZ, maxX, maxY, maxZ);
            };
            out[0] = class_259.method_1084(out[0], b);
        });
        return out[0];
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
                                    class_3726 context) {
        return shapes.getOrDefault(state.method_11654(field_11177), class_259.method_1077());
    }

    // No collision: entities pass through the statue.
    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos,
                                    class_3726 context) {
        return class_259.method_1073();
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        // For 3 segments this checks pos+1 and pos+2. Any occupied cell, or one at or above the
        // build limit, rejects the placement, and the origin cell itself is not tested here.
        for (int i = 1; i < segments; i++) {
            if (pos.method_10264() + i >= world.method_31600() || !world.method_8320(pos.method_10086(i)).method_45474()) {
                return null;
            }
        }
        // The placed block is always segment 0; the upper segments are written afterwards.
        return method_9564().method_11657(field_11177, ctx.method_8042()).method_11657(SEGMENT, 0);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state,
                            class_1309 placer, class_1799 stack) {
        // Writes segment i at pos+i with flag 3 and does not check those cells again.
        for (int i = 1; i < segments; i++) {
            world.method_8652(pos.method_10086(i), state.method_11657(SEGMENT, i), 3);
        }
    }

    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // Runs only when world.field_9236 is false, so the drop and the removals happen once.
        if (!world.field_9236) {
            int segment = state.method_11654(SEGMENT);
            // Going down by the segment index finds the origin, e.g. segment 2 at y=66 gives the
            // origin at y=64.
            class_2338 origin = pos.method_10087(segment);
            // A single item drops at the origin for the whole group and is skipped when
            // player.method_7337() is true.
            if (!player.method_7337()) {
                class_2248.method_9577(world, origin, new class_1799(this));
            }
            for (int i = 0; i < segments; i++) {
                class_2338 part = origin.method_10086(i);
                // The cell being broken is left to the super call below.
                if (part.equals(pos)) {
                    continue;
                }
                class_2680 partState = world.method_8320(part);
                // Only cells that still hold this block are cleared, so another block now in that
                // cell is kept.
                if (partState.method_27852(this)) {
                    // Notify all and skip drops; the single drop is spawned above.
                    world.method_8652(part, class_2246.field_10124.method_9564(), 35);
                }
            }
        }
        return super.method_9576(world, pos, state, player);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, SEGMENT);
    }
}
