package com.dalrador.client;

import com.dalrador.FrameBlock;
import com.dalrador.FrameBlockEntity;

import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_918;

/** Draws the framed item on the frame block, spun in 45° steps. */
public class FrameRenderer implements class_827<FrameBlockEntity> {
    private final class_918 itemRenderer;

    public FrameRenderer(class_5614.class_5615 ctx) {
        this.itemRenderer = ctx.method_43335();
    }

    @Override
    public void method_3569(FrameBlockEntity be, float tickDelta,
                            class_4587 matrices, class_4597 vertexConsumers,
                            int light, int overlay) {
        class_1799 stack = be.getItem();
        // Nothing is drawn for an empty stack or an entity without a world.
        if (stack.method_7960() || be.method_10997() == null) return;

        class_2350 facing = be.method_11010().method_11654(FrameBlock.FACING);

        matrices.method_22903();
        // Every rotation after this pivots about the block centre.
        matrices.method_22904(0.5, 0.5, 0.5);

        // Turn towards the frame's facing and move the centred item close to the block face. Each
        // branch leaves the item's -z side facing the room, as the fixed display expects.
        double offset = 0.47;
        // At 0.47 from the centre, the item sits 0.03 blocks short of the block boundary after the
        // turn.
        switch (facing) {
            case field_11036 -> { // UP
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-90f));
                matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));
                matrices.method_22904(0, 0, offset);
            }
            case field_11033 -> { // DOWN
                matrices.method_22907(class_7833.field_40714.rotationDegrees(90f));
                matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));
                matrices.method_22904(0, 0, offset);
            }
            default -> {
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-facing.method_10144()));
                matrices.method_22904(0, 0, offset);
            }
        }

        // 8-way spin around the picture plane.
        matrices.method_22907(class_7833.field_40718.rotationDegrees(be.getRotation() * 45f));

        // Shrink the item to fit the frame.
        matrices.method_22905(0.55f, 0.55f, 0.55f);

        // The light passed in is not used; brightness is sampled at the neighbour in front of the
        // picture: the facing side for floor and ceiling frames, the side opposite the wall
        // (facing points at the wall) for wall frames.
        class_2350 front = facing.method_10166().method_10178() ? facing : facing.method_10153();
        int brightness = class_761.method_23794(be.method_10997(), be.method_11016().method_10093(front));
        itemRenderer.method_23178(stack, class_811.field_4319, brightness,
                class_4608.field_21444, matrices, vertexConsumers, be.method_10997(), 0);
        // Pops the push made at the start; every path between the two reaches here.
        matrices.method_22909();
    }
}
