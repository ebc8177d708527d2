// Stand-in for Minecraft's BlockEntityRenderer (class_827), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Draws one kind of block entity. */
public interface class_827<T extends class_2586> {
    /** render(entity, tickDelta, matrices, vertexConsumers, light, overlay). */
    void method_3569(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay);
}
