// Stand-in for Minecraft's EnumProperty (class_2754), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
    /** A property over the given constants of the enum (all of them or a subset), in the order given. */
    protected class_2754(String name, Class<T> type, List<T> values) {
        super(name, type, values);
    }

    /** of: every constant of the enum, in declaration order. */
    public static <T extends Enum<T> & class_3542> class_2754<T> method_11850(String name, Class<T> type) {
        return new class_2754<>(name, type, Arrays.asList(type.getEnumConstants()));
    }

    @Override
    public String method_11901(T value) {
        return value.method_15434();
    }
}
