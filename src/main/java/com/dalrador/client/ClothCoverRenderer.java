/*
 * Draws the block state held by a cloth-cover block entity through the game's block renderer,
 * reusing the light and overlay passed in for the block entity.
 */
package com.dalrador.client;

import com.dalrador.ClothCoverBlockEntity;

import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

public class ClothCoverRenderer implements class_827<ClothCoverBlockEntity> {
    public ClothCoverRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(ClothCoverBlockEntity be, float tickDelta,
                            class_4587 matrices, class_4597 vertexConsumers,
                            int light, int overlay) {
        class_2680 inner = be.getCovered();
        // Nothing is drawn when the covered state is air or the entity has no world yet.
        if (inner.method_26215() || be.method_10997() == null) return;
        class_310.method_1551().method_1541().method_3353(inner, matrices, vertexConsumers, light, overlay);
    }
}
