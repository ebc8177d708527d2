// Stand-in for Minecraft's Sprite (class_1058), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A texture sprite; only passed through by the mod. */
public class class_1058 {
}
