// Stand-in for Minecraft's BlockPos (class_2338), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** An immutable block position; equal positions are equal objects (value equality from class_2382). */
public class class_2338 extends class_2382 {
    /** ORIGIN */
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** add */
    public class_2338 method_10069(int dx, int dy, int dz) {
        if (dx == 0 && dy == 0 && dz == 0) return this;
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    /** offset by one step in a direction */
    public class_2338 method_10093(class_2350 dir) {
        return method_10069(dir.offsetX(), dir.offsetY(), dir.offsetZ());
    }

    /** up */
    public class_2338 method_10084() { return method_10069(0, 1, 0); }

    /** up by n */
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); }

    /** down */
    public class_2338 method_10074() { return method_10069(0, -1, 0); }

    /** down by n */
    public class_2338 method_10087(int n) { return method_10069(0, -n, 0); }

    @Override
    public String toString() {
        return "BlockPos{x=" + method_10263() + ", y=" + method_10264() + ", z=" + method_10260() + "}";
    }
}
