// Stand-in for Minecraft's NbtCompound (class_2487), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** A compound tag: elements by key. Typed getters answer 0, "" or an empty tag for a missing or mistyped key. */
public class class_2487 implements class_2520 {
    /** A plain value (byte, int or string) held in a compound or list. */
    public record Value(byte type, Object value) implements class_2520 {
        @Override
        public byte method_10711() {
            return type;
        }

        @Override
        public String toString() {
            return switch (type) {
                case STRING_TYPE -> '"' + value.toString().replace("\"", "\\\"") + '"';
                case BYTE_TYPE -> value + "b";
                default -> String.valueOf(value);
            };
        }
    }

    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {
    }

    @Override
    public byte method_10711() {
        return COMPOUND_TYPE;
    }

    /** put: stores the element under the key and returns the previous one (or null). */
    public class_2520 method_10566(String key, class_2520 element) {
        if (element == null) {
            throw new NullPointerException("Invalid null NBT value with key " + key);
        }
        return entries.put(key, element);
    }

    /** putByte */
    public void method_10567(String key, byte value) {
        entries.put(key, new Value(BYTE_TYPE, value));
    }

    /** putInt */
    public void method_10569(String key, int value) {
        entries.put(key, new Value(INT_TYPE, value));
    }

    /** putString */
    public void method_10582(String key, String value) {
        entries.put(key, new Value(STRING_TYPE, value));
    }

    /** getByte: 0 when missing or not a number. */
    public byte method_10571(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof Number n ? n.byteValue() : 0;
    }

    /** getInt: 0 when missing or not a number. */
    public int method_10550(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof Number n ? n.intValue() : 0;
    }

    /** getString: "" when missing or not a string. */
    public String method_10558(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof String s ? s : "";
    }

    /** getCompound: a new empty compound when missing or not a compound. */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** getList: the list under the key if its elements have the given type (or it is empty), else a new empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == type)) {
            return list;
        }
        return new class_2499();
    }

    /** contains */
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** contains(key, type): the key holds an element of that type; {@link #NUMBER_TYPE} matches any number. */
    public boolean method_10573(String key, int type) {
        class_2520 element = entries.get(key);
        if (element == null) {
            return false;
        }
        if (type == NUMBER_TYPE) {
            return element instanceof Value v && v.value() instanceof Number;
        }
        return element.method_10711() == type;
    }

    /** isEmpty */
    public boolean method_33133() {
        return entries.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
