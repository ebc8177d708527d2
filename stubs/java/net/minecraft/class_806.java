// Stand-in for Minecraft's ModelOverrideList (class_806), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A model's item overrides; only passed through by the mod. */
public class class_806 {
}
