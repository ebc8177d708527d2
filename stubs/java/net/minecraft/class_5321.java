// Stand-in for Minecraft's RegistryKey (class_5321), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** The key of an entry in a registry: the registry's id and the entry's id. */
public final class class_5321<T> {
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    /** ofRegistry: the key of a registry itself, held by the root registry ({@code minecraft:root}). */
    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 registryId) {
        return new class_5321<>(class_2960.method_60656("root"), registryId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5321<?> k && registry.equals(k.registry) && value.equals(k.value);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + value.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + value + "]";
    }
}
