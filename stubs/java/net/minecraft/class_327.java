// Stand-in for Minecraft's TextRenderer (class_327), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** The client's font; only passed through by the mod. */
public class class_327 {
}
