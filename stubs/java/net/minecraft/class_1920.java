// Stand-in for Minecraft's BlockRenderView (class_1920), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A block view renderers read from. */
public interface class_1920 extends class_1922 {
}
