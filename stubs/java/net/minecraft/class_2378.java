// Stand-in for Minecraft's Registry (class_2378), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Entries by id, looked up both ways and iterated in registration order. */
public interface class_2378<T> extends Iterable<T> {
    /** register: adds the entry under the id and returns it; a taken id or an entry already present throws. */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    /** getId: the entry's id; null when not registered (a defaulted registry answers its default id). */
    class_2960 method_10221(T entry);

    /** get: the entry under the id; null when absent (a defaulted registry answers its default entry). */
    T method_10223(class_2960 id);

    /** getReadOnlyWrapper */
    class_7225.class_7226<T> method_46771();

    /** Plumbing for {@link #method_10230}. */
    void add(class_2960 id, T entry);

    /** containsId */
    boolean containsId(class_2960 id);
}
