// Stand-in for Minecraft's EntityDimensions (class_4048), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** An entity's width and height. */
public record class_4048(float width, float height) {
}
