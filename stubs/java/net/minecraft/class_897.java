// Stand-in for Minecraft's EntityRenderer (class_897), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Draws one kind of entity. */
public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 ctx) {}

    /** getTexture. */
    public abstract class_2960 method_3931(T entity);

    /**
     * render(entity, yaw, tickDelta, matrices, vertexConsumers, light). The game's default draws the entity's name
     * label when it has one; the stand-in has no labels, so it draws nothing.
     */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers,
                            int light) {
    }
}
