// Stand-in for Minecraft's IntProperty (class_2758), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2758 extends class_2769<Integer> {
    protected class_2758(String name, List<Integer> values) {
        super(name, Integer.class, values);
    }

    /** of: the values min..max inclusive, in ascending order. */
    public static class_2758 method_11867(String name, int min, int max) {
        if (max < min) throw new IllegalArgumentException("Property " + name + ": max " + max + " < min " + min);
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) values.add(i);
        return new class_2758(name, values);
    }
}
