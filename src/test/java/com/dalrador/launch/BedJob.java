/*
 * Places the foot and head halves of a red bed facing north in a test world, renders each half's
 * block entity with the bed renderer, and reads the part names the renderer recorded. At first
 * both halves draw their left and right legs. After the mod's "bed" block is placed above the
 * foot, neither half draws them. A mismatch fails with an assertion error that lists the drawn
 * parts.
 */
package com.dalrador.launch;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2587;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_825;

/** Runs inside the loader: a vanilla bed drawn by the bed renderer, with and without a bed overlay above its foot. */
public final class BedJob {
    public static void main(String[] args) {
        class_1937 world = new class_1937(true);
        // The head is one block north of the foot, which matches the facing given to both halves.
        class_2338 foot = new class_2338(0, 64, 0), head = foot.method_10093(class_2350.field_11043);
        class_2680 bed = class_2246.RED_BED.method_9564().method_11657(class_2244.field_11177, class_2350.field_11043);
        world.method_8652(foot, bed.method_11657(class_2244.field_9967, class_2742.field_12557), 16);
        world.method_8652(head, bed.method_11657(class_2244.field_9967, class_2742.field_12560), 16);
        class_825 renderer = new class_825(null);

        assertLegs(renderer, world, foot, true);
        assertLegs(renderer, world, head, true);
        // Only the block above the foot changes, yet the head half is expected to lose its legs as
        // well.
        world.method_8652(foot.method_10084(), class_7923.field_41175.method_10223(
                class_2960.method_60655("dalrador", "bed")).method_9564(), 16);
        assertLegs(renderer, world, foot, false);
        assertLegs(renderer, world, head, false);
    }

    private static void assertLegs(class_825 renderer, class_1937 world, class_2338 pos, boolean shown) {
        renderer.method_3569((class_2587) world.method_8321(pos), 0, null, null, 0, 0);
        List<String> drawn = renderer.lastDrawn;
        // The first recorded name is taken as the half's prefix, and the legs are looked for as
        // that prefix plus "/left_leg" and "/right_leg".
        String half = drawn.get(0);
        assertEquals(shown, drawn.contains(half + "/left_leg"), drawn.toString());
        assertEquals(shown, drawn.contains(half + "/right_leg"), drawn.toString());
    }

    private BedJob() {}
}
