// Stand-in for Fabric API's EntityRendererRegistry (fabric-rendering-v1), not the real thing: only what the mod uses, plainly done.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

/** Keeps the renderer factory registered for each entity type. */
public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new HashMap<>();

    private EntityRendererRegistry() {}

    /** A later registration for the same type replaces the earlier one. */
    public static <E extends class_1297> void register(class_1299<? extends E> type, class_5617<E> factory) {
        FACTORIES.put(type, factory);
    }

    /** Plumbing: the factory registered for {@code type}, or null. */
    public static class_5617<?> getFactory(class_1299<?> type) {
        return FACTORIES.get(type);
    }
}
