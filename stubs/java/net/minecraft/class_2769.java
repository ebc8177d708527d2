// Stand-in for Minecraft's Property (class_2769), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/** A named block state property with a fixed, ordered list of values. Properties compare by identity. */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;
    private final List<T> values;

    protected class_2769(String name, Class<T> type, List<T> values) {
        if (values.isEmpty()) throw new IllegalArgumentException("Property " + name + " has no values");
        this.name = name;
        this.type = type;
        this.values = List.copyOf(values);
    }

    /** getName */
    public String method_11899() {
        return name;
    }

    /** The value type (Boolean, Integer or the enum class). */
    public Class<T> getType() {
        return type;
    }

    /** The values, in declared order. */
    public List<T> getValues() {
        return values;
    }

    /** The name of a value as written in block state strings and NBT. */
    public String method_11901(T value) {
        return String.valueOf(value);
    }

    /** parse: the value with the given name, if this property has one. */
    public Optional<T> method_11900(String valueName) {
        for (T v : values) {
            if (method_11901(v).equals(valueName)) return Optional.of(v);
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        return name;
    }
}
