// Stand-in for Minecraft's Inventory (class_1263), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Numbered slots of item stacks. */
public interface class_1263 extends class_3829 {
    /** size */
    int method_5439();

    /** isEmpty: no slot holds anything. */
    boolean method_5442();

    /** getStack */
    class_1799 method_5438(int slot);

    /** setStack */
    void method_5447(int slot, class_1799 stack);
}
