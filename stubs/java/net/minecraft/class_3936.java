// Stand-in for Minecraft's ScreenHandlerProvider (class_3936), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A screen showing a screen handler. */
public interface class_3936<T extends class_1703> {
    /** getScreenHandler. */
    T method_17577();
}
