// Stand-in for Minecraft's RegistryWrapper (class_7225), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A read-only view of a registry. */
public interface class_7225<T> extends class_7871<T> {
    /** Impl: the view a registry hands out ({@link class_2378#method_46771()}). */
    interface class_7226<T> extends class_7225<T> {
    }

    /** WrapperLookup: access to the registries, passed through NBT reading and writing; the stand-in has one global set. */
    interface class_7874 {
    }
}
