package com.dalrador.client;

import com.dalrador.ShelfBlock;
import com.dalrador.ShelfBlockEntity;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2682;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/** Draws each hosted block model on its shelf slot, shrunk to fit, rotated to face. */
public class ShelfRenderer implements class_827<ShelfBlockEntity> {

    public ShelfRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(ShelfBlockEntity be, float tickDelta,
                            class_4587 matrices, class_4597 vertexConsumers,
                            int light, int overlay) {
        if (be.method_10997() == null) return;
        // Only shelf blocks provide slots; anything else draws nothing.
        if (!(be.method_11010().method_26204() instanceof ShelfBlock shelf)) return;
        float[][] slots = shelf.slots();
        class_2350 facing = be.method_11010().method_11654(ShelfBlock.field_11177);
        // Apply the host's `fine` 22.5° yaw about the block centre so the guests
        // follow the rotated shelf.
        int fine = be.method_11010().method_28498(ShelfBlock.FINE) ? be.method_11010().method_11654(ShelfBlock.FINE) : 0;
        // Push and pop share this flag, so the stack stays balanced when fine is 0.
        boolean finePushed = fine != 0;
        if (finePushed) {
            matrices.method_22903();
            matrices.method_22904(0.5, 0.0, 0.5);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-22.5f * fine));
            matrices.method_22904(-0.5, 0.0, -0.5);
        }
        // At most four slots are drawn, however many slots() returns.
        for (int i = 0; i < slots.length && i < ShelfBlockEntity.MAX_SLOTS; i++) {
            class_2680 guest = be.getGuest(i);
            if (guest.method_26215()) continue;              // empty slot
            float[] s = slots[i];                            // x1,y1,z1,x2,y2,z2 (px)
            float sx = s[3] - s[0], sy = s[4] - s[1], sz = s[5] - s[2];
            // Fit the guest's outline bounding box into the slot.
            float gw = 16f, gh = 16f, gd = 16f;
            try {
                class_265 shape = guest.method_26218(class_2682.field_12294, class_2338.field_10980);
                if (!shape.method_1110()) {
                    class_238 b = shape.method_1107();
                    gw = (float) (b.method_17939() * 16);
                    gh = (float) (b.method_17940() * 16);
                    gd = (float) (b.method_17941() * 16);
                }
            } catch (Throwable ignored) {}
            float margin = 0.5f;
            // Scale never exceeds 1, and the 0.01 floor avoids dividing by zero for flat shapes.
            // Example: an 8 x 6 x 8 px slot with a full-block guest gives min(0.469, 0.344, 0.469)
            // = 0.344.
            float scale = Math.min(1f, Math.min((sx - margin) / Math.max(gw, 0.01f),
                    Math.min((sy - margin) / Math.max(gh, 0.01f), (sz - margin) / Math.max(gd, 0.01f))));

            // Slot centre (px) → block units.
            float lx = ((s[0] + s[3]) / 2f) / 16f;
            // Guests stand on the slot floor; the 0.001 lift below keeps them just above the shelf
            // surface.
            float ly = s[1] / 16f;
            float lz = ((s[2] + s[5]) / 2f) / 16f;
            // Rotate into the facing's orientation (slots are given for facing=north).
            float ox, oz;
            // Example: a north slot centred at (0.25, 0.75) lands at (0.25, 0.25) facing east and
            // at (0.75, 0.25) facing south.
            switch (facing) {
                case field_11039 -> { ox = lz;        oz = 1f - lx; } // WEST
                case field_11035 -> { ox = 1f - lx;   oz = 1f - lz; } // SOUTH
                case field_11034 -> { ox = 1f - lz;   oz = lx;      } // EAST
                default          -> { ox = lx;        oz = lz;      } // NORTH
            }
            matrices.method_22903();
            matrices.method_46416(ox, ly + 0.001f, oz);      // translate into place
            matrices.method_22905(scale, scale, scale);       // shrink to fit
            // This shift comes after the scale, so it centres the scaled model on the slot point.
            matrices.method_46416(-0.5f, 0f, -0.5f);          // centre the block model on the slot
            class_310.method_1551().method_1541().method_3353(guest, matrices, vertexConsumers, light, overlay);
            matrices.method_22909();
        }
        if (finePushed) matrices.method_22909();
    }
}
