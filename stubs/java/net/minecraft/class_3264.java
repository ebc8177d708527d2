// Stand-in for Minecraft's ResourceType (class_3264), not the real thing: only what the mod and the stand-in client use, plainly done.
package net.minecraft;

public enum class_3264 {
    /** CLIENT_RESOURCES */
    field_14188,
    /** server data (plain name: the mod never names it) */
    SERVER_DATA
}
