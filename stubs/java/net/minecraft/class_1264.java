// Stand-in for Minecraft's ItemScatterer (class_1264), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Spills inventories into the world as item entities. */
public final class class_1264 {
    private class_1264() {
    }

    /**
     * spawn: each non-empty stack of the inventory leaves as one item entity at the block's centre;
     * the stack itself is used up (count 0), as Minecraft splits it off, and nothing else is cleared.
     */
    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()) {
                world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                        pos.method_10260() + 0.5, stack.method_7972()));
                stack.method_7939(0);
            }
        }
    }
}
