// Stand-in for Minecraft's BlockEntityProvider (class_2343), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public interface class_2343 {
    /** createBlockEntity: the world calls this when a state of this block is set. */
    class_2586 method_10123(class_2338 pos, class_2680 state);
}
