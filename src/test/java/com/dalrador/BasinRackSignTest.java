/*
 * Drives three interactive blocks through a Play fixture that places blocks, sets the held stack,
 * clicks and breaks them, then reads back block state properties, the hand and the drops. Each
 * test builds its own Play, so no world state carries over between tests. Within one test the
 * drops list keeps growing, so later assertions also count drops from earlier steps. Creative mode
 * is switched on to check that clicks then leave the held stack untouched.
 */
package com.dalrador;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class BasinRackSignTest {
    @Test
    void basinFillsByHandAndWaterBucketEmptiesIntoBucketDropsWhenFullCreativeKeepsHand() {
        Play p = new Play();
        class_2338 pos = new class_2338(0, 64, 0);
        p.place(Boot.item("basin"), pos);
        p.hold(class_1802.STONE, 1).use(pos);       // any other item adds no water
        assertEquals(0, p.at(pos).method_11654(WaterBasinBlock.LEVEL));
        // Each empty-handed click adds one level and the level stops at 3: four clicks from 0 end
        // at 3, so the fourth click changes nothing.
        for (int i = 0; i < 4; i++) p.holdNothing().use(pos);
        assertEquals(3, p.at(pos).method_11654(WaterBasinBlock.LEVEL));

        class_1661 inv = p.player.method_31548();
        // The two-item stack takes one level out (3 to 2) and spends one item. The filled result
        // goes into the inventory, which is why the first slot later reads water_bucket.
        p.hold(class_1802.field_8550, 2).use(pos);
        assertEquals(2, p.at(pos).method_11654(WaterBasinBlock.LEVEL));
        assertEquals(1, p.hand().method_7947());
        // Pouring back raises the level to 3 and empties the hand, and the emptied bucket lands in
        // the next inventory slot.
        p.hold(class_1802.field_8705, 1).use(pos);
        assertEquals(3, p.at(pos).method_11654(WaterBasinBlock.LEVEL));
        assertTrue(p.hand().method_7960());
        assertEquals("[1 minecraft:water_bucket, 1 minecraft:bucket]", inv.field_7547.subList(0, 2).toString());

        // With every main slot full of 64 stone there is no room, so the next scoop's result falls
        // as a drop instead.
        Collections.fill(inv.field_7547, new class_1799(class_1802.STONE, 64));
        p.hold(class_1802.field_8550, 1).use(pos);
        assertEquals("[1 minecraft:water_bucket]", p.drops().toString());

        // In creative the level still goes down (2 to 1), but the hand keeps its bucket and no
        // second drop appears, so the count stays at the one from the full inventory.
        p.player.setCreative(true);
        p.hold(class_1802.field_8550, 1).use(pos);
        assertEquals(1, p.at(pos).method_11654(WaterBasinBlock.LEVEL));
        assertEquals("1 minecraft:bucket", p.hand().toString());
        assertEquals(1, p.drops().size());
    }

    @Test
    void towelRackHangsManifestTowelsOnlyGivesThemBackAndDropsThem() {
        Play p = new Play();
        class_1792 towel = Boot.item("towel");
        class_2338 pos = new class_2338(0, 64, 0);
        p.place(Boot.item("towel_rack"), pos);
        // A chair is not a towel, so the rack stays empty.
        p.hold(Boot.item("chair"), 1).use(pos);
        assertEquals(0, p.at(pos).method_11654(TowelRackBlock.TOWEL));
        // Hanging takes exactly one towel from a stack of two.
        p.hold(towel, 2).use(pos);
        assertEquals(1, p.at(pos).method_11654(TowelRackBlock.TOWEL));
        assertEquals(1, p.hand().method_7947());
        // The empty hand takes the towel off again, and it then shows up among the drops.
        p.holdNothing().use(pos);
        assertEquals(0, p.at(pos).method_11654(TowelRackBlock.TOWEL));
        assertEquals("[1 dalrador:towel]", p.drops().toString());

        p.player.setCreative(true);
        p.hold(towel, 1).use(pos);
        assertEquals(1, p.hand().method_7947());
        p.player.setCreative(false);
        p.breakBlock(pos);
        // The first towel is the one taken off earlier; breaking adds the towel hung in creative
        // and the rack itself.
        assertEquals("[1 dalrador:towel, 1 dalrador:towel, 1 dalrador:towel_rack]", p.drops().toString());
    }

    @Test
    void signTakesEachOverlayOnceAndDropsThem() {
        Play p = new Play();
        class_2338 pos = new class_2338(0, 64, 0);
        p.place(Boot.item("sign"), pos);
        p.hold(Boot.item("oak_sign_0"), 2).use(pos);
        // A second click with the same overlay must not use another one: the count stays at 1 and
        // FRAMED stays false.
        p.use(pos);
        assertTrue(p.at(pos).method_11654(FramedSignBlock.BRACKET));
        assertFalse(p.at(pos).method_11654(FramedSignBlock.FRAMED));
        assertEquals(1, p.hand().method_7947());
        p.hold(Boot.item("oak_sign_1"), 2).use(pos);
        p.use(pos);
        assertTrue(p.at(pos).method_11654(FramedSignBlock.FRAMED));
        assertEquals(1, p.hand().method_7947());
        p.breakBlock(pos);
        assertEquals("[1 dalrador:oak_sign_0, 1 dalrador:oak_sign_1, 1 dalrador:sign]", p.drops().toString());
    }
}
