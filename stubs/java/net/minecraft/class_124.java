// Stand-in for Minecraft's Formatting (class_124), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public enum class_124 {
    /** AQUA */
    field_1075,
    /** BOLD */
    field_1067,
    /** GRAY */
    field_1080
}
