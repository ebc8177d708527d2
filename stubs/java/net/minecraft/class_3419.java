// Stand-in for Minecraft's SoundCategory (class_3419), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public enum class_3419 {
    /** BLOCKS */
    field_15245
}
