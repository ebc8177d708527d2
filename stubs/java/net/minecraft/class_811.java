// Stand-in for Minecraft's ModelTransformationMode (class_811), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** How an item model is placed when drawn. */
public enum class_811 {
    /** FIXED: as in an item frame. */
    field_4319
}
