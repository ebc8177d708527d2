/*
 * A lamp with three state properties: mount face, horizontal facing and lit. Using it flips lit.
 * Outlines are precomputed for each face and direction; the ceiling reuses the floor shape.
 * Placement picks the floor face when a top or bottom face is clicked and the wall face otherwise,
 * so placement itself never selects the ceiling value.
 */
package com.dalrador;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2738;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/** Floor- or wall-mounted lamp that toggles its lit state when used. */
public class LampBlock extends class_2248 {
    /**
     * These reuse property instances from class_2741 instead of creating new ones.
     */
    public static final class_2754<class_2738> FACE = class_2741.field_12555;
    public static final class_2753  FACING = class_2741.field_12481;
    public static final class_2746  LIT    = class_2741.field_12548;
    /**
     * The codec has no shapes to pass, so it uses full cubes for both.
     */
    public static final MapCodec<LampBlock> CODEC =
            method_54094(p -> new LampBlock(p, class_259.method_1077(), class_259.method_1077()));

    /**
     * The outer map is keyed by FACE and the inner map by facing. The constructor fills the three
     * FACE values it names, so the outer lookup in method_9530 finds a map for each of those.
     */
    private final EnumMap<class_2738, EnumMap<class_2350, class_265>> shapes = new EnumMap<>(class_2738.class);

    public LampBlock(class_4970.class_2251 props, class_265 floorNorthShape, class_265 wallNorthShape) {
        super(props);
        method_9590(field_10647.method_11664()
                .method_11657(FACE, class_2738.field_12475)
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(LIT, true));
        put(class_2738.field_12475, floorNorthShape);
        put(class_2738.field_12471, wallNorthShape);
        // Ceiling reuses the floor shape.
        put(class_2738.field_12473, floorNorthShape);
    }

    private void put(class_2738 face, class_265 northShape) {
        EnumMap<class_2350, class_265> dirShapes = new EnumMap<>(class_2350.class);
        // Each face gets its own inner map covering every horizontal direction.
        for (class_2350 dir : class_2350.class_2353.field_11062) dirShapes.put(dir, rotate(northShape, dir));
        shapes.put(face, dirShapes);
    }

    /**
     * The same quarter-turn rotation as the sign. Example: field_11035 maps x 0.2..0.4, z 0.1..0.3
     * to x 0.6..0.8, z 0.7..0.9. An empty union falls back to a full cube.
     */
    private static class_265 rotate(class_265 shape, class_2350 dir) {
        class_265[] out = {class_259.method_1073()};
        shape.method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> {
            class_265 part = switch (dir) {
                case field_11034 -> class_259.method_1081(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX);
                case field_11035 -> class_259.method_1081(1 - maxX, minY, 1 - maxZ, 1 - minX, maxY, 1 - minZ);
                case field_11039 -> class_259.method_1081(minZ, minY, 1 - maxX, maxZ, maxY, 1 - minX);
                default          -> class_259.method_1081(minX, minY, minZ, maxX, maxY, maxZ);
            };
            out[0] = class_259.method_1084(out[0], part);
        });
        return out[0].method_1110() ? class_259.method_1077() : out[0];
    }

    @Override protected MapCodec<? extends class_2248> method_53969() { return CODEC; }

    @Override protected class_265 method_9530(class_2680 state, class_1922 lvl, class_2338 pos, class_3726 ctx) {
        // The facing default only matters if a direction is missing from the inner map.
        return shapes.get(state.method_11654(FACE)).getOrDefault(state.method_11654(FACING), class_259.method_1077());
    }

    @Override protected class_265 method_9549(class_2680 state, class_1922 lvl, class_2338 pos, class_3726 ctx) {
        return class_259.method_1073();
    }

    @Override public class_2680 method_9605(class_1750 ctx) {
        class_2350 clicked = ctx.method_8038();
        // A click on a vertical-axis face mounts the lamp on the floor, facing the context's
        // horizontal direction rather than the clicked face.
        if (clicked.method_10166().method_10178()) {
            return method_9564().method_11657(FACE, class_2738.field_12475).method_11657(FACING, ctx.method_8042());
        }
        // Wall: facing is the opposite of the clicked face.
        return method_9564().method_11657(FACE, class_2738.field_12471).method_11657(FACING, clicked.method_10153());
    }

    @Override protected class_1269 method_55766(class_2680 state, class_1937 lvl, class_2338 pos, class_1657 player, class_3965 hit) {
        // The lit flag is inverted. The sound and pitch are chosen from the new value: pitch 1.0
        // when turning on and 0.9 when turning off.
        boolean nowOn = !state.method_11654(LIT);
        // Unlike the sign, this writes the state without checking field_9236.
        lvl.method_8652(pos, state.method_11657(LIT, nowOn), 3);
        lvl.method_8396(null, pos,
                nowOn ? class_3417.field_15145 : class_3417.field_26955,
                class_3419.field_15245, 0.8f, nowOn ? 1.0f : 0.9f);
        // The result depends only on field_9236, not on whether the toggle changed anything.
        return class_1269.method_29236(lvl.field_9236);
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
        b.method_11667(FACE, FACING, LIT);
    }
}
