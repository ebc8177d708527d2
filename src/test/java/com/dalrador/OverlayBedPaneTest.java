/*
 * Checks two placement rules through a simulated player. A poster overlay attaches only to a full
 * block face, survives neighbour changes that do not touch its support, and drops as an item once
 * the block it hangs on is gone. A bed overlay lands in the cell above a bed's foot, turned to the
 * bed's facing, whichever half of the bed is clicked. When no bed is clicked it falls back to a
 * plain placement that faces as the player does.
 */
package com.dalrador;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_2742;

import org.junit.jupiter.api.Test;

class OverlayBedPaneTest {
    /**
     * Shorthand for the three directions that the facing assertions compare against.
     */
    private static final class_2350 N = class_2350.field_11043, E = class_2350.field_11034, W = class_2350.field_11039;

    @Test
    void overlayClingsToAFullFaceAndPopsOffWithItsSupport() {
        Play p = new Play();
        class_2338 stone = new class_2338(0, 64, 0), leg = new class_2338(4, 64, 0), at = stone.method_10093(E);
        p.world.method_8652(stone, class_2246.STONE.method_9564(), 3);
        p.place(Boot.item("table_leg"), leg);
        p.hold(Boot.item("poster"), 2).use(leg, E); // the leg's side is not a full face
        assertTrue(p.at(leg.method_10093(E)).method_26215());
        assertEquals(2, p.hand().method_7947());
        // The same held stack now succeeds on the stone's east face, and the poster faces W, back
        // toward the stone that holds it.
        p.use(stone, E);
        assertEquals(W, p.at(at).method_11654(OverlayBlock.FACING));

        // Setting and then clearing a block beside the poster sends it an update from a cell that
        // is not its support, and the poster must stay.
        p.world.method_8652(at.method_10093(N), class_2246.STONE.method_9564(), 3);
        p.world.method_8650(at.method_10093(N), false);
        assertSame(Boot.block("poster"), p.at(at).method_26204());
        p.world.method_8650(stone, false);
        assertTrue(p.at(at).method_26215());
        // Exactly one poster item lies in the world, so popping off yields its item once and
        // nothing more.
        assertEquals(List.of(Boot.item("poster")), p.drops().stream().map(class_1799::method_7909).toList());
    }

    @Test
    void bedOverlayGoesAboveTheFootOfABedWithItsFacing() {
        Play p = new Play();
        class_2338 footA = new class_2338(0, 64, 0), footB = new class_2338(4, 64, 0), stone = new class_2338(8, 64, 0);
        class_2680 bed = class_2246.RED_BED.method_9564();
        // Each bed is built from its foot cell and a head cell beside it, both with the same
        // facing: footA's bed points N and footB's points E.
        p.world.method_8652(footA, bed.method_11657(class_2244.field_11177, N).method_11657(class_2244.field_9967, class_2742.field_12557), 3);
        p.world.method_8652(footA.method_10093(N), bed.method_11657(class_2244.field_11177, N).method_11657(class_2244.field_9967, class_2742.field_12560), 3);
        p.world.method_8652(footB, bed.method_11657(class_2244.field_11177, E).method_11657(class_2244.field_9967, class_2742.field_12557), 3);
        p.world.method_8652(footB.method_10093(E), bed.method_11657(class_2244.field_11177, E).method_11657(class_2244.field_9967, class_2742.field_12560), 3);
        p.world.method_8652(stone, class_2246.STONE.method_9564(), 3);
        // Yaw 90 matters only for the last placement, where it shows up as facing W; the bed
        // placements must ignore it.
        p.player.setYaw(90);

        // Four in hand: two successful placements leave 2, and the refused click after them must
        // not spend any.
        p.hold(Boot.item("bed"), 4).use(footA.method_10093(N)); // the head's top
        // Clicking the head's top still puts the overlay above the foot, not above the head, and
        // the cell above the head stays empty.
        assertEquals(N, p.at(footA.method_10084()).method_11654(class_2383.field_11177));
        assertTrue(p.at(footA.method_10093(N).method_10084()).method_26215());
        p.use(footB, N); // the foot's side
        assertEquals(E, p.at(footB.method_10084()).method_11654(class_2383.field_11177));
        assertTrue(p.at(footB.method_10093(N)).method_26215());
        assertEquals(2, p.hand().method_7947());
        p.use(footA.method_10093(N)); // the head's top again: the cell above the foot is taken
        assertEquals(2, p.hand().method_7947());
        p.use(stone); // no bed: a plain deco placement, facing as the player does
        assertEquals(W, p.at(stone.method_10084()).method_11654(class_2383.field_11177));
    }
}
