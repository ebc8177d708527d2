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
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * A pot placed directly onto any face of a block: on the floor, on a wall, or
 * hung from a ceiling. {@link #FACE} records which surface and {@link #FACING}
 * which horizontal way it points; shapes are authored facing north and rotated
 * per facing.
 */
public class PotBlock extends class_2248 {
    public static final class_2754<class_2738> FACE = class_2741.field_12555;
    public static final class_2753 FACING = class_2741.field_12481;

    /**
     * The codec rebuilds with full-cube shapes, floor and ceiling on and wallOpposite off;
     * constructor values passed elsewhere are not carried through it.
     */
    public static final MapCodec<PotBlock> CODEC =
            method_54094(settings -> new PotBlock(settings, class_259.method_1077(), class_259.method_1077(), class_259.method_1077(), true, true, false));

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    private final EnumMap<class_2738, EnumMap<class_2350, class_265>> shapes = new EnumMap<>(class_2738.class);
    private final boolean hasFloor;
    private final boolean hasCeiling;
    /** Wall pots face away from the clicked side instead of along it. */
    private final boolean wallOpposite;

    /**
     * @param floorShape / wallShape / ceilingShape outline shapes for each face,
     *                     authored facing north. Multi-box shapes are supported.
     */
    public PotBlock(class_4970.class_2251 settings, class_265 floorShape, class_265 wallShape, class_265 ceilingShape,
                    boolean hasFloor, boolean hasCeiling, boolean wallOpposite) {
        super(settings);
        this.hasFloor = hasFloor;
        this.hasCeiling = hasCeiling;
        this.wallOpposite = wallOpposite;
        // The default face is the floor when hasFloor is set, and the wall otherwise.
        method_9590(field_10647.method_11664().method_11657(FACE, hasFloor ? class_2738.field_12475 : class_2738.field_12471).method_11657(FACING, class_2350.field_11043));
        // All three faces get a map even when hasFloor or hasCeiling is false, so the outer lookup
        // finds an entry for each of these faces.
        put(class_2738.field_12475, floorShape);
        put(class_2738.field_12471, wallShape);
        put(class_2738.field_12473, ceilingShape);
    }

    /**
     * Rotates the given shape for all four horizontal facings and stores it
     * under the given face.
     */
    private void put(class_2738 face, class_265 north) {
        EnumMap<class_2350, class_265> m = new EnumMap<>(class_2350.class);
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            m.put(dir, rotate(north, dir));
        }
        shapes.put(face, m);
    }

    /** Rotates a north-oriented shape to the given horizontal facing; an empty result becomes a full cube. */
    private static class_265 rotate(class_265 shape, class_2350 dir) {
        class_265[] out = {class_259.method_1073()};
        shape.method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> {
            class_265 b = switch (dir) {
                case field_11034 -> class_259.method_1081(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX);
                case field_11035 -> class_259.method_1081(1 - maxX, minY, 1 - maxZ, 1 - minX, maxY, 1 - minZ);
                case field_11039 -> class_259.method_1081(minZ, minY, 1 - maxX, maxZ, maxY, 1 - minX);
                default -> class_259.method_1081(minX, minY, minZ, maxX, maxY, maxZ);
            };
            out[0] = class_259.method_1084(out[0], b);
        });
        // An empty input shape therefore gives a full-cube outline, not an empty one.
        return out[0].method_1110() ? class_259.method_1077() : out[0];
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world,
                                    class_2338 pos, class_3726 context) {
        // Only horizontal facings are stored; any other FACING falls back to a full cube.
        return shapes.get(state.method_11654(FACE)).getOrDefault(state.method_11654(FACING), class_259.method_1077());
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world,
                                    class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2350 clicked = ctx.method_8038();
        class_2350 look = ctx.method_8042();
        // Clicking the top face uses the floor variant, or the wall variant if there is none,
        // facing the player's horizontal look.
        if (clicked == class_2350.field_11036) {
            return hasFloor
                    ? method_9564().method_11657(FACE, class_2738.field_12475).method_11657(FACING, look)
                    : method_9564().method_11657(FACE, class_2738.field_12471).method_11657(FACING, look);
        }
        if (clicked == class_2350.field_11033) {
            if (hasCeiling) {
                return method_9564().method_11657(FACE, class_2738.field_12473).method_11657(FACING, look);
            }
            // Without a ceiling variant, fall back to the floor (or wall) variant.
            return hasFloor
                    ? method_9564().method_11657(FACE, class_2738.field_12475).method_11657(FACING, look)
                    : method_9564().method_11657(FACE, class_2738.field_12471).method_11657(FACING, look);
        }
        // Wall placement: face along the clicked side, or away from it when
        // wallOpposite is set.
        class_2350 wallFacing = wallOpposite ? clicked.method_10153() : clicked;
        // Wall placement ignores hasFloor and hasCeiling.
        return method_9564().method_11657(FACE, class_2738.field_12471).method_11657(FACING, wallFacing);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // DecoBlock.FINE is part of the state, and placement leaves it at its default value.
        builder.method_11667(FACE, FACING, DecoBlock.FINE);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        // Sneak-click rotates floor and ceiling pots; wall pots keep their facing.
        if (state.method_11654(FACE) != class_2738.field_12471) {
            // A null result means no rotation happened, and the click falls through to super.
            class_1269 r = DecoBlock.sneakRotate(state, world, pos, player);
            if (r != null) {
                return r;
            }
        }
        return super.method_55766(state, world, pos, player, hit);
    }
}
