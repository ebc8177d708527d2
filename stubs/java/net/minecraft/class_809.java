// Stand-in for Minecraft's ModelTransformation (class_809), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A model's display transforms; only passed through by the mod. */
public class class_809 {
}
