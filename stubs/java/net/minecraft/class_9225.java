// Stand-in for Minecraft's ResourcePackPosition (class_9225), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

public record class_9225(boolean required, class_3288.class_3289 defaultPosition, boolean fixedPosition) {
}
