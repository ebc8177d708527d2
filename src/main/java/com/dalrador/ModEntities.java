package com.dalrador;

import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Registers deco entity types. */
public final class ModEntities {

    private ModEntities() {
    }

    /** The seat type: an entity the player rides to sit on sittable decos. */
    public static class_1299<SeatEntity> SEAT_TYPE;
    /**
     * get() returns null until init has assigned SEAT_TYPE.
     */
    public static final Supplier<class_1299<SeatEntity>> SEAT = () -> SEAT_TYPE;

    public static void init() {
        // Run this before any sofa is used, because SofaBlock creates its seats through
        // SEAT.get().
        SEAT_TYPE = class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("dalrador", "seat"),
                class_1299.class_1300.<SeatEntity>method_5903(SeatEntity::new, class_1311.field_17715)
                        .method_17687(0.01F, 0.01F)
                        .method_27299(10)
                        .method_5905("seat"));
    }
}
