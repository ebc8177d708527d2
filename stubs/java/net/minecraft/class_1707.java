// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A chest-like menu: rows of 9 slots over an inventory, beside the player's inventory. */
public class class_1707 extends class_1703 {
    private final class_1263 inventory;

    public class_1707(int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(syncId);
        if (inventory.method_5439() < rows * 9) {
            throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + rows * 9);
        }
        this.inventory = inventory;
    }

    /** createGeneric9x3 */
    public static class_1707 method_19245(int syncId, class_1661 playerInventory, class_1263 inventory) {
        return new class_1707(syncId, playerInventory, inventory, 3);
    }

    /** Plumbing: the inventory the menu shows. */
    public class_1263 getInventory() {
        return inventory;
    }
}
