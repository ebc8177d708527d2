// Stand-in for Minecraft's VoxelShapes (class_259), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Makes shapes: boxes in block units (0..1 is one block) and their unions. */
public final class class_259 {
    private static final double EPSILON = 1.0E-7;
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL_CUBE = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));

    private class_259() {
    }

    /** empty */
    public static class_265 method_1073() {
        return EMPTY;
    }

    /** fullCube */
    public static class_265 method_1077() {
        return FULL_CUBE;
    }

    /** cuboid from (minX, minY, minZ) to (maxX, maxY, maxZ); a box without volume gives the empty shape. */
    public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (minX > maxX || minY > maxY || minZ > maxZ) {
            throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        }
        if (maxX - minX < EPSILON || maxY - minY < EPSILON || maxZ - minZ < EPSILON) return EMPTY;
        return new class_265(List.of(new class_238(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    /** union: every box of both shapes, less boxes that another box already holds. */
    public static class_265 method_1084(class_265 first, class_265 second) {
        if (second.method_1110()) return first;
        if (first.method_1110()) return second;
        List<class_238> all = new ArrayList<>(first.boxes());
        all.addAll(second.boxes());
        List<class_238> kept = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            class_238 box = all.get(i);
            boolean covered = false;
            for (int j = 0; j < all.size() && !covered; j++) {
                if (i == j) continue;
                class_238 other = all.get(j);
                // Of two equal boxes the earlier one is kept.
                covered = other.containsBox(box) && (!box.equals(other) || j < i);
            }
            if (!covered) kept.add(box);
        }
        return new class_265(kept);
    }

    /** BoxConsumer: receives one box as (minX, minY, minZ, maxX, maxY, maxZ). */
    @FunctionalInterface
    public interface class_260 {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}
