// Stand-in for Minecraft's State (class_2688), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * One combination of property values of an owner (a block). All combinations are built up front
 * by {@link class_2689}; {@code with} hands out the prebuilt sibling, so states compare by identity.
 */
public abstract class class_2688<O, S> {
    protected final O owner;
    private final Map<class_2769<?>, Comparable<?>> entries;
    /** property -> value -> the state that differs from this one only in that value (set by class_2689). */
    private Map<class_2769<?>, Map<Comparable<?>, S>> siblings = Map.of();

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.owner = owner;
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    void setSiblings(Map<class_2769<?>, Map<Comparable<?>, S>> siblings) {
        this.siblings = siblings;
    }

    /** get */
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = entries.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        return property.getType().cast(value);
    }

    /** with */
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        Map<Comparable<?>, S> byValue = siblings.get(property);
        if (byValue == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        S state = byValue.get(value);
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this + ", it is not an allowed value");
        return state;
    }

    /** contains */
    public boolean method_28498(class_2769<?> property) {
        return entries.containsKey(property);
    }

    /** getProperties: the properties of this state, in declared order. */
    public Collection<class_2769<?>> method_28501() {
        return entries.keySet();
    }

    /** The property values of this state, in declared order. */
    public Map<class_2769<?>, Comparable<?>> getEntries() {
        return entries;
    }

    /** Plumbing: the name of this state's value of {@code property}, as state strings write it. */
    public String valueName(class_2769<?> property) {
        return valueName(property, entries.get(property));
    }

    @Override
    public String toString() {
        if (entries.isEmpty()) return String.valueOf(owner);
        return owner + entries.entrySet().stream()
                .map(e -> e.getKey().method_11899() + "=" + valueName(e.getKey(), e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }

    private static <T extends Comparable<T>> String valueName(class_2769<T> property, Comparable<?> value) {
        return property.method_11901(property.getType().cast(value));
    }
}
