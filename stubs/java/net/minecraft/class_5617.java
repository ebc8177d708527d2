// Stand-in for Minecraft's EntityRendererFactory (class_5617), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Makes an entity renderer from the client's renderer context. */
@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5617.class_5618 ctx);

    /** Stand-in of EntityRendererFactory.Context: the stand-in renderers need nothing from it. */
    class class_5618 {
        public class_5618() {}
    }
}
