// Stand-in for Minecraft's WorldView (class_4538), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A readable world. */
public interface class_4538 extends class_1920 {
    /**
     * createCommandRegistryWrapper: a lookup over one registry. The stand-in's worlds read the
     * static registries; only the block registry is asked for by the mod.
     */
    @SuppressWarnings("unchecked")
    default <T> class_7225<T> method_45448(class_5321<? extends class_2378<? extends T>> key) {
        if (class_7924.field_41254.equals(key)) {
            return (class_7225<T>) class_7923.field_41175.method_46771();
        }
        throw new IllegalArgumentException("stand-in world has no registry lookup for " + key);
    }
}
