// Stand-in for Minecraft's NavigationType (class_10), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public enum class_10 {
}
