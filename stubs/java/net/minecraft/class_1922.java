// Stand-in for Minecraft's BlockView (class_1922), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Read access to block states and block entities by position. */
public interface class_1922 {
    /** getBlockState */
    class_2680 method_8320(class_2338 pos);

    /** getBlockEntity: null when there is none. */
    class_2586 method_8321(class_2338 pos);
}
