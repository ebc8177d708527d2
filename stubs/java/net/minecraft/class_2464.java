// Stand-in for Minecraft's BlockRenderType (class_2464), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public enum class_2464 {
    field_11455, // INVISIBLE
    field_11458  // MODEL (the default of every block)
}
