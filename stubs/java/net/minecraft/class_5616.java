// Stand-in for Minecraft's BlockEntityRendererFactories (class_5616), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Keeps the renderer factory registered for each block entity type. */
public final class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new HashMap<>();

    private class_5616() {}

    /** register: a later registration for the same type replaces the earlier one. */
    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    /** Plumbing: the factory registered for {@code type}, or null. */
    public static class_5614<?> getFactory(class_2591<?> type) {
        return FACTORIES.get(type);
    }
}
