// Stand-in for Minecraft's ItemRenderer (class_918), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

/** Draws nothing; keeps each item it was asked to draw so tests can read it back. */
public class class_918 {
    /** One renderItem call: a copy of the stack and of the transform at the time of the call. */
    public record DrawnItem(class_1799 stack, class_811 mode, int light, int overlay, Matrix4f matrix,
                            class_1937 world, int seed) {}

    /** Plumbing: every item drawn, oldest first. */
    public final List<DrawnItem> drawn = new ArrayList<>();

    /** renderItem(stack, mode, light, overlay, matrices, vertexConsumers, world, seed). */
    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
                             class_4597 vertexConsumers, class_1937 world, int seed) {
        drawn.add(new DrawnItem(stack.method_7972(), mode, light, overlay, matrices.currentMatrix(), world, seed));
    }
}
