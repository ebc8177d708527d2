// Stand-in for Minecraft's Direction (class_2350), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/** The six block faces, in the game's order: down, up, north, south, west, east. North is -z, east is +x. */
public enum class_2350 implements class_3542 {
    /** DOWN */
    field_11033("down", 0, -1, 0),
    /** UP */
    field_11036("up", 0, 1, 0),
    /** NORTH */
    field_11043("north", 0, 0, -1),
    /** SOUTH */
    field_11035("south", 0, 0, 1),
    /** WEST */
    field_11039("west", -1, 0, 0),
    /** EAST */
    field_11034("east", 1, 0, 0);

    private final String name;
    private final int dx;
    private final int dy;
    private final int dz;

    class_2350(String name, int dx, int dy, int dz) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    /** Plumbing: step along x (-1, 0 or 1). */
    public int offsetX() { return dx; }

    /** Plumbing: step along y. */
    public int offsetY() { return dy; }

    /** Plumbing: step along z. */
    public int offsetZ() { return dz; }

    /** asString: lower-case name, e.g. "north". */
    @Override
    public String method_15434() {
        return name;
    }

    /** getOpposite */
    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    /** rotateYClockwise (seen from above): north -> east -> south -> west -> north. */
    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** rotateYCounterclockwise: north -> west -> south -> east -> north. */
    public class_2350 method_10160() {
        return switch (this) {
            case field_11043 -> field_11039;
            case field_11039 -> field_11035;
            case field_11035 -> field_11034;
            case field_11034 -> field_11043;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }

    /** getAxis */
    public class_2351 method_10166() {
        if (dx != 0) return class_2351.field_11048;
        if (dy != 0) return class_2351.field_11052;
        return class_2351.field_11051;
    }

    /**
     * asRotation: yaw in degrees of a horizontal direction (south 0, west 90, north 180, east 270);
     * up and down have no yaw and give 0.
     */
    public float method_10144() {
        return switch (this) {
            case field_11035 -> 0f;
            case field_11039 -> 90f;
            case field_11043 -> 180f;
            case field_11034 -> 270f;
            default -> 0f;
        };
    }

    /** getFacing: the direction closest to the vector (x, y, z); north for a zero vector. */
    public static class_2350 method_10147(float x, float y, float z) {
        class_2350 best = field_11043;
        float bestDot = 0f;
        for (class_2350 d : values()) {
            float dot = x * d.dx + y * d.dy + z * d.dz;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Axis: X, Y, Z. */
    public enum class_2351 {
        /** X */
        field_11048,
        /** Y */
        field_11052,
        /** Z */
        field_11051;

        /** isVertical */
        public boolean method_10178() {
            return this == field_11052;
        }

        /** isHorizontal */
        public boolean method_10179() {
            return this != field_11052;
        }
    }

    /** Type: the horizontal directions (iterated north, east, south, west) and the vertical ones (up, down). */
    public enum class_2353 implements Iterable<class_2350>, Predicate<class_2350> {
        /** HORIZONTAL */
        field_11062(List.of(field_11043, field_11034, field_11035, field_11039));

        private final List<class_2350> directions;

        class_2353(List<class_2350> directions) {
            this.directions = directions;
        }

        @Override
        public Iterator<class_2350> iterator() {
            return directions.iterator();
        }

        @Override
        public boolean test(class_2350 dir) {
            return directions.contains(dir);
        }
    }
}
