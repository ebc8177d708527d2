// Stand-in for Minecraft's ResourcePackCompatibility (class_3281), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public enum class_3281 {
    /** COMPATIBLE */
    field_14224
}
