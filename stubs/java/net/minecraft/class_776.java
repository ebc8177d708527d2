// Stand-in for Minecraft's BlockRenderManager (class_776), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

/** Draws nothing; keeps each block state it was asked to draw so tests can read it back. */
public class class_776 {
    /** One renderBlockAsEntity call, with a copy of the transform at the time of the call. */
    public record DrawnBlock(class_2680 state, Matrix4f matrix, int light, int overlay) {}

    /** Plumbing: every block drawn, oldest first. */
    public final List<DrawnBlock> drawn = new ArrayList<>();

    /** renderBlockAsEntity(state, matrices, vertexConsumers, light, overlay). */
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        drawn.add(new DrawnBlock(state, matrices.currentMatrix(), light, overlay));
    }
}
