/*
 * Implements a thin switch whose OPEN property flips each time it is used. Its outline is a
 * half-depth slab turned to the facing chosen at placement, and it has no collision shape. The
 * constructor precomputes one shape per horizontal facing, and method_9515 registers both
 * properties that the constructor and the handlers set.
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
import net.minecraft.class_2383;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * 右クリックで OPEN が反転するスイッチ。向きは配置時のプレイヤーの水平方向。
 */
public class ToggleBlock extends class_2383 {
    public static final class_2746 OPEN = class_2741.field_12537;
    /**
     * Built from the constructor that takes only props, and returned by method_53969.
     */
    public static final MapCodec<ToggleBlock> CODEC = method_54094(ToggleBlock::new);

    private final EnumMap<class_2350, class_265> shapes = new EnumMap<>(class_2350.class);

    public ToggleBlock(class_4970.class_2251 props) {
        super(props);
        method_9590(this.field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(OPEN, true));

        // 奥行0.5の板（北向き基準）
        class_265 base = class_259.method_1081(0, 0, 0, 1, 1, 0.5);
        // The north-based slab fills z 0 to 0.5; turned to field_11035 it fills z 0.5 to 1.
        for (class_2350 d : class_2350.class_2353.field_11062) {
            shapes.put(d, rotate(base, d));
        }
    }

    /**
     * Uses the same box mapping as ShelfBlock.rotate, and directions outside the three cases keep
     * the north layout.
     */
    private static class_265 rotate(class_265 shape, class_2350 dir) {
        class_265[] result = {class_259.method_1073()};
        shape.method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> {
            class_265 box = switch (dir) {
                case field_11034 -> class_259.method_1081(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX);
                case field_11035 -> class_259.method_1081(1 - maxX, minY, 1 - maxZ, 1 - minX, maxY, 1 - minZ);
                case field_11039 -> class_259.method_1081(minZ, minY, 1 - maxX, maxZ, maxY, 1 - minX);
                default -> class_259.method_1081(minX, minY, minZ, maxX, maxY, maxZ);
            };
            result[0] = class_259.method_1084(result[0], box);
        });
        return result[0];
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return shapes.getOrDefault(state.method_11654(field_11177), class_259.method_1077());
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // 当たり判定なし（すり抜けられる）
        return class_259.method_1073();
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // プレイヤーの向きに合わせ、開いた状態で置く
        return this.method_9564()
                .method_11657(field_11177, context.method_8042())
                .method_11657(OPEN, true);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // The flipped state is written on both sides, with the player as the sound's source;
        // opening and closing use different sounds.
        boolean open = !state.method_11654(OPEN);
        level.method_8652(pos, state.method_11657(OPEN, open), 3);
        level.method_8396(player, pos,
                open ? class_3417.field_14932 : class_3417.field_15080,
                class_3419.field_15245, 1.0f, 1.0f);
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Both properties must be registered here, because the with-calls in the constructor,
        // placement and use would throw for a property the block does not have.
        builder.method_11667(field_11177, OPEN);
    }
}
