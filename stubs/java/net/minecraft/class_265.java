// Stand-in for Minecraft's VoxelShape (class_265), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.List;

/**
 * A shape held as a union of boxes in block units. Boxes wholly inside another box of the same shape
 * are dropped; overlapping boxes are kept as given (no re-slicing).
 */
public class class_265 {
    private final List<class_238> boxes;

    /** Plumbing: made by class_259 only. */
    class_265(List<class_238> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    /** Plumbing: the boxes of this shape. */
    public List<class_238> boxes() {
        return boxes;
    }

    /** forEachBox */
    public void method_1089(class_259.class_260 consumer) {
        for (class_238 b : boxes) consumer.consume(b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ);
    }

    /** isEmpty */
    public boolean method_1110() {
        return boxes.isEmpty();
    }

    /** getMax on an axis; negative infinity for an empty shape. */
    public double method_1105(class_2350.class_2351 axis) {
        double max = Double.NEGATIVE_INFINITY;
        for (class_238 b : boxes) {
            double v = switch (axis) {
                case field_11048 -> b.maxX;
                case field_11052 -> b.maxY;
                case field_11051 -> b.maxZ;
            };
            max = Math.max(max, v);
        }
        return max;
    }

    /** getBoundingBox; an empty shape has none. */
    public class_238 method_1107() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        double x0 = Double.POSITIVE_INFINITY, y0 = x0, z0 = x0;
        double x1 = Double.NEGATIVE_INFINITY, y1 = x1, z1 = x1;
        for (class_238 b : boxes) {
            x0 = Math.min(x0, b.minX); y0 = Math.min(y0, b.minY); z0 = Math.min(z0, b.minZ);
            x1 = Math.max(x1, b.maxX); y1 = Math.max(y1, b.maxY); z1 = Math.max(z1, b.maxZ);
        }
        return new class_238(x0, y0, z0, x1, y1, z1);
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
