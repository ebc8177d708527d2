package com.dalrador.client;

import com.dalrador.SeatEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/** Renderer for the seat entity: an invisible rider anchor, so it draws nothing. */
public class SeatRenderer extends class_897<SeatEntity> {
    public SeatRenderer(class_5617.class_5618 ctx) {
        super(ctx);
    }

    @Override
    public class_2960 method_3931(SeatEntity entity) {
        // Never drawn, so the texture is never bound; any id will do.
        return class_2960.method_60656("textures/misc/white.png");
    }
}
