// Stand-in for Minecraft's NamedScreenHandlerFactory (class_3908), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Something a player can open: a titled menu. */
public interface class_3908 {
    /** getDisplayName: the menu's title. */
    class_2561 method_5476();

    /** createMenu: the menu the player opens. */
    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
