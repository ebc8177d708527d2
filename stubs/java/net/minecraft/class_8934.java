// Stand-in for Minecraft's LootableInventory (class_8934), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** An inventory that could be filled from a loot table. The stand-in has no container loot tables. */
public interface class_8934 extends class_1263 {
    /** writeLootTable: true when a loot table was written instead of the contents; there never is one here. */
    default boolean method_54872(class_2487 nbt) {
        return false;
    }

    /** readLootTable: true when the tag named a loot table to fill from; the stand-in never takes one. */
    default boolean method_54871(class_2487 nbt) {
        return false;
    }
}
