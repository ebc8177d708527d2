// Stand-in for Minecraft's Block (class_2248), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

public class class_2248 extends class_4970 {
    private static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);

    /** stateManager: one state for every combination of the properties declared in method_9515. */
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.build(class_2680::new);
        this.defaultState = field_10647.method_11664();
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    /** appendProperties */
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    /** getStateManager */
    public class_2689<class_2248, class_2680> method_9595() {
        return field_10647;
    }

    /** getDefaultState */
    public final class_2680 method_9564() {
        return defaultState;
    }

    /** setDefaultState */
    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    /** asItem: the block item registered for this block, else the air item. */
    @Override
    public class_1792 method_8389() {
        class_1792 item = class_1792.BLOCK_ITEMS.get(this);
        return item != null ? item : class_1802.AIR;
    }

    /** getPlacementState (null: nothing is placed). */
    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    /** onBreak: called before the block is removed; returns the state that was broken. */
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        return state;
    }

    /** onPlaced */
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    /** getPickStack */
    public class_1799 method_9574(class_4538 world, class_2338 pos, class_2680 state) {
        return new class_1799(this);
    }

    /** dropStack: on the server, an item entity with the stack appears at the middle of the cell. */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        if (world.field_9236 || stack.method_7960()) return;
        world.method_8649(new class_1542(world,
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack));
    }

    /** isFaceFullSquare: whether the boxes touching that side of the cell cover the whole 1x1 face. */
    public static boolean method_9501(class_265 shape, class_2350 side) {
        // Each box touching the face becomes a rectangle [a0,a1]x[b0,b1] in the face's plane.
        List<double[]> rects = new ArrayList<>();
        shape.method_1089((x0, y0, z0, x1, y1, z1) -> {
            double lo, hi, a0, a1, b0, b1;
            switch (side) {
                case field_11033, field_11036 -> { lo = y0; hi = y1; a0 = x0; a1 = x1; b0 = z0; b1 = z1; }
                case field_11043, field_11035 -> { lo = z0; hi = z1; a0 = x0; a1 = x1; b0 = y0; b1 = y1; }
                default -> { lo = x0; hi = x1; a0 = z0; a1 = z1; b0 = y0; b1 = y1; }
            }
            boolean positive = side == class_2350.field_11036 || side == class_2350.field_11035
                    || side == class_2350.field_11034;
            boolean touches = positive ? hi >= 1 - 1e-7 : lo <= 1e-7;
            if (touches) rects.add(new double[]{Math.max(0, a0), Math.min(1, a1), Math.max(0, b0), Math.min(1, b1)});
        });
        if (rects.isEmpty()) return false;
        // Split the face along every rectangle edge; each piece must lie in some rectangle.
        List<Double> as = edges(rects, 0), bs = edges(rects, 2);
        for (int i = 0; i + 1 < as.size(); i++) {
            for (int j = 0; j + 1 < bs.size(); j++) {
                double a = (as.get(i) + as.get(i + 1)) / 2, b = (bs.get(j) + bs.get(j + 1)) / 2;
                boolean covered = false;
                for (double[] r : rects) {
                    if (a > r[0] && a < r[1] && b > r[2] && b < r[3]) {
                        covered = true;
                        break;
                    }
                }
                if (!covered) return false;
            }
        }
        return true;
    }

    private static List<Double> edges(List<double[]> rects, int index) {
        List<Double> out = new ArrayList<>(List.of(0.0, 1.0));
        for (double[] r : rects) {
            for (double v : new double[]{r[index], r[index + 1]}) {
                if (v > 0 && v < 1 && !out.contains(v)) out.add(v);
            }
        }
        out.sort(null);
        return out;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        // The block registry defaults to air's id, so check the id really names this block.
        boolean registered = id != null && class_7923.field_41175.method_10223(id) == this;
        return "Block{" + (registered ? id : getClass().getSimpleName()) + "}";
    }
}
