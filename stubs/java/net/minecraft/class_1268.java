// Stand-in for Minecraft's Hand (class_1268), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public enum class_1268 {
    /** MAIN_HAND */
    field_5808,
    /** OFF_HAND */
    field_5810
}
