/*
 * An entity that only carries a rider: its tick does nothing but the passenger check, and it
 * registers, reads and writes no data of its own.
 */
package com.dalrador;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_4048;

/**
 * Rider anchor for seats. On the server it removes itself as soon as it has
 * no passengers.
 */
public class SeatEntity extends class_1297 {
    public SeatEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
        this.method_5875(true);
    }

    @Override
    public void method_5773() {
        // The check runs every tick, so the entity outlives its last passenger by at most one
        // tick.
        if (!this.method_37908().field_9236 && this.method_5685().isEmpty()) {
            this.method_31472();
        }
    }

    @Override
    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scaleFactor) {
        return class_243.field_1353;
    }

    @Override
    public boolean method_5863() {
        return false;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 tag) {
    }

    @Override
    protected void method_5652(class_2487 tag) {
    }
}
