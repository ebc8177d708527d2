/*
 * A StorageBlock with a DOUBLE flag. The inherited shape is the upper part, and when DOUBLE is
 * set, a lower part precomputed per direction from a north shape is added to it. Using the block's
 * own item on a single drawer sets DOUBLE on the server and takes one item unless the player is in
 * creative mode. Breaking a double drawer outside creative drops one extra block item, so the
 * added level comes back.
 */
package com.dalrador;

import java.util.EnumMap;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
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

/**
 * Two-level stacked drawer. Using its own item on a single one adds a second
 * level (one item consumed unless in creative). Breaking a double one drops
 * the extra block item.
 */
public class StackDrawerBlock extends StorageBlock {
    public static final class_2746 DOUBLE = class_2746.method_11825("double");

    /** Lower-level shape per facing, rotated from the north-facing shape. */
    private final EnumMap<class_2350, class_265> lowerShapes = new EnumMap<>(class_2350.class);

    public StackDrawerBlock(class_4970.class_2251 props, class_265 upperNorthShape,
            class_265 lowerNorthShape, boolean solid, int mode, boolean sit) {
        super(props, upperNorthShape, solid, mode, sit);
        method_9590(field_10647.method_11664().method_11657(field_11177, class_2350.field_11043).method_11657(DOUBLE, false));
        // The lower shapes are built once, for each direction in
        // class_2350.class_2353.field_11062.
        for (class_2350 d : class_2350.class_2353.field_11062) {
            lowerShapes.put(d, rotate(lowerNorthShape, d));
        }
    }

    private static class_265 rotate(class_265 shape, class_2350 dir) {
        // A one-element array lets the lambda build up the union, since Java forbids reassigning a
        // captured local.
        final class_265[] out = { class_259.method_1073() };
        shape.method_1089((x0, y0, z0, x1, y1, z1) -> {
            class_265 b = switch (dir) {
                // For field_11034, (x, z) maps to (1 - z, x): a box spanning x 0 to 0.25 and z 0
                // to 0.5 becomes x 0.5 to 1 and z 0 to 0.25. Heights stay the same in every case.
                case field_11034 -> class_259.method_1081(1 - z1, y0, x0, 1 - z0, y1, x1);
                case field_11035 -> class_259.method_1081(1 - x1, y0, 1 - z1, 1 - x0, y1, 1 - z0);
                case field_11039 -> class_259.method_1081(z0, y0, 1 - x1, z1, y1, 1 - x0);
                default -> class_259.method_1081(x0, y0, z0, x1, y1, z1);
            };
            out[0] = class_259.method_1084(out[0], b);
        });
        // When method_1110 holds for the union, class_259.method_1077() is returned in its place.
        return out[0].method_1110() ? class_259.method_1077() : out[0];
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        class_265 upper = super.method_9530(state, level, pos, ctx);
        if (!state.method_11654(DOUBLE)) {
            return upper;
        }
        // A direction with no precomputed entry gets class_259.method_1077() as the lower part.
        class_265 lower = lowerShapes.getOrDefault(state.method_11654(field_11177), class_259.method_1077());
        return class_259.method_1084(upper, lower);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level,
            class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Only a single drawer takes the item, and only when the stack matches method_8389(); any
        // other use passes to StorageBlock.
        if (!state.method_11654(DOUBLE) && stack.method_31574(method_8389())) {
            if (!level.field_9236) {
                level.method_8652(pos, state.method_11657(DOUBLE, true), 3);
                if (!player.method_7337()) {
                    stack.method_7934(1);
                }
                level.method_8396(null, pos, class_3417.field_14718,
                        class_3419.field_15245, 0.9F, 1.0F);
            }
            return class_9062.method_55644(level.field_9236);
        }
        return super.method_55765(stack, state, level, pos, player, hand, hit);
    }

    @Override
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        if (!level.field_9236 && state.method_11654(DOUBLE) && !player.method_7337()) {
            // The check is made on the state being broken, so a single drawer drops nothing extra
            // here.
            class_2248.method_9577(level, pos, new class_1799(this)); // second level = a second block item
        }
        return super.method_9576(level, pos, state, player);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(DOUBLE);
    }
}
