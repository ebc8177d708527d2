// Stand-in for Minecraft's StateManager (class_2689), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/** Holds one state for every combination of the declared properties' values. */
public class class_2689<O, S extends class_2688<O, S>> {
    private final List<S> states;

    private class_2689(O owner, List<class_2769<?>> props,
                       BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        // Every combination, the first property varying slowest, values in declared order.
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> p : props) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> v : p.getValues()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> byValues = new HashMap<>();
        List<S> all = new ArrayList<>();
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            S state = factory.apply(owner, combo);
            byValues.put(combo, state);
            all.add(state);
        }
        // Link each state to the states that differ from it in one property.
        for (S state : all) {
            Map<class_2769<?>, Map<Comparable<?>, S>> siblings = new HashMap<>();
            for (class_2769<?> p : props) {
                Map<Comparable<?>, S> byValue = new HashMap<>();
                for (Comparable<?> v : p.getValues()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(state.getEntries());
                    m.put(p, v);
                    byValue.put(v, byValues.get(m));
                }
                siblings.put(p, byValue);
            }
            state.setSiblings(siblings);
        }
        this.states = List.copyOf(all);
    }

    /** getDefaultState: the first state (every property at its first value). */
    public S method_11664() {
        return states.get(0);
    }

    /** getStates: every state, in the order they were built. */
    public List<S> method_11662() {
        return states;
    }

    /** Builder: collects the properties a block declares in method_9515. */
    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final List<class_2769<?>> props = new ArrayList<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        /** add */
        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            for (class_2769<?> p : properties) {
                for (class_2769<?> q : props) {
                    if (q.method_11899().equals(p.method_11899()))
                        throw new IllegalArgumentException(owner + " declares property " + p.method_11899() + " twice");
                }
                props.add(p);
            }
            return this;
        }

        /** Builds every state; the factory makes one state from its owner and property values. */
        public class_2689<O, S> build(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, props, factory);
        }
    }
}
