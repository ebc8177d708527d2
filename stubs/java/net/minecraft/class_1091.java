// Stand-in for Minecraft's ModelIdentifier (class_1091), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A model id: the block/item id and its variant ("inventory" for the item model, else the state string). */
public record class_1091(class_2960 comp_2875, String comp_2876) {
}
