/*
 * Exercises storage furniture through the simulated player. A cupboard steps its FINE state on a
 * sneaking use and otherwise opens a chest menu over its own block entity; it keeps its stacks
 * through a save and load and spills them when broken. A wardrobe's MIRRORED flag follows where on
 * the top face it was clicked, for each of four player facings. A drawer used with its own item
 * becomes a double drawer that keeps one block entity. Broken outside creative mode, it drops a
 * drawer for each level.
 */
package com.dalrador;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1268;
import net.minecraft.class_1707;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3225;
import net.minecraft.class_3965;

import org.junit.jupiter.api.Test;

class StorageBlockTest {

    @Test
    void storageRotatesOnSneakOpensChestMenuKeepsStacksThroughReloadAndSpills() {
        Play p = new Play();
        class_1792 cupboard = Boot.item("cupboard");
        class_2338 pos = new class_2338(0, 64, 0);
        p.place(cupboard, pos);
        p.holdNothing().player.setSneaking(true);
        p.use(pos);
        assertEquals(1, p.at(pos).method_11654(DecoBlock.FINE));
        // The sneaking use only turns the block; no menu is opened.
        assertNull(p.player.getOpenScreenHandler());

        p.player.setSneaking(false);
        p.use(pos);
        StorageBlockEntity be = (StorageBlockEntity) p.world.method_8321(pos);
        class_1707 menu = (class_1707) p.player.getOpenScreenHandler();
        assertSame(be, menu.getInventory());
        // The menu title uses the chest container's translation key.
        assertEquals("container.chest", p.player.getOpenScreenFactory().method_5476().getKey());

        be.method_5447(0, new class_1799(class_1802.STONE, 10));
        // Filling slot 0 and slot 26 checks that stacks at both ends of the inventory survive the
        // save and load.
        be.method_5447(26, new class_1799(class_1802.field_8118, 3));
        class_2487 nbt = be.method_38242(Play.REGISTRIES);
        Play q = new Play();
        q.place(cupboard, pos);
        StorageBlockEntity back = (StorageBlockEntity) q.world.method_8321(pos);
        back.method_58690(nbt, Play.REGISTRIES);
        assertEquals("10 minecraft:stone", back.method_5438(0).toString());
        assertEquals("3 minecraft:oak_planks", back.method_5438(26).toString());

        p.breakBlock(pos);
        // The contents drop in slot order, before the cupboard item itself.
        assertEquals("[10 minecraft:stone, 3 minecraft:oak_planks, 1 dalrador:cupboard]", p.drops().toString());
    }

    @Test
    void mirroredFromWhereOnTheFaceItWasClicked() {
        Play p = new Play();
        float[] yaws = {180, 0, 270, 90};               // facing north, south, east, west
        boolean[] mirrored = {true, false, true, false};  // clicked 3/4 of the way along x and z
        for (int i = 0; i < 4; i++) {
            class_2338 stone = new class_2338(-4 - 2 * i, 64, -4);   // negative: fractions from the floor
            p.world.method_8501(stone, class_2246.STONE.method_9564());
            p.player.setYaw(yaws[i]);
            p.hold(Boot.item("wardrobe"), 1);
            // The click lands 0.75 along x and z on the stone's top face. For stone x = -4 the
            // point is x = -3.25, and its floor is -4, so the fraction within the block is 0.75,
            // not 0.25.
            class_243 at = new class_243(stone.method_10263() + 0.75, 65, stone.method_10260() + 0.75);
            class_3225.interactBlock(p.player, p.world, class_1268.field_5808,
                    new class_3965(at, class_2350.field_11036, stone, false));
            // For the same click point, facing north or east gives true and facing south or west
            // gives false.
            assertEquals(mirrored[i], p.at(stone.method_10084()).method_11654(MirroredStorageBlock.MIRRORED), "yaw " + yaws[i]);
        }
    }

    @Test
    void drawerDoublesWithItsOwnItemKeepsContentsAndBreaksIntoTwo() {
        Play p = new Play();
        class_1792 drawer = Boot.item("drawer");
        class_2338 pos = new class_2338(0, 64, 0), other = new class_2338(3, 64, 0);
        p.place(drawer, pos);
        StorageBlockEntity be = (StorageBlockEntity) p.world.method_8321(pos);
        be.method_5447(0, new class_1799(class_1802.STONE, 1));
        // The lower box covers the bottom 0.375 of the cell, 6 sixteenths; a single drawer's
        // outline lacks it.
        class_238 lower = new class_238(0, 0, 0, 1, 0.375, 1);
        assertFalse(p.at(pos).method_26218(p.world, pos).boxes().contains(lower));
        // Using a single drawer with three drawers in hand doubles it in place and spends one.
        p.hold(drawer, 3).use(pos);
        assertTrue(p.at(pos).method_11654(StackDrawerBlock.DOUBLE));
        assertTrue(p.at(pos).method_26218(p.world, pos).boxes().contains(lower)); // the outline grows with the lower shape
        assertEquals(2, p.hand().method_7947());
        // The block entity, and so the stone in it, carries through the change to double, and
        // nothing is dropped.
        assertSame(be, p.world.method_8321(pos));
        assertTrue(p.drops().isEmpty());
        p.use(pos);                                   // a double one takes no more: its menu opens
        assertEquals(2, p.hand().method_7947());
        assertSame(be, ((class_1707) p.player.getOpenScreenHandler()).getInventory());

        p.breakBlock(pos);
        // A survival break drops one drawer per level, with the contents in between.
        assertEquals("[1 dalrador:drawer, 1 minecraft:stone, 1 dalrador:drawer]", p.drops().toString());

        p.player.setCreative(true);
        p.place(drawer, other);
        p.hold(drawer, 3).use(other);
        assertTrue(p.at(other).method_11654(StackDrawerBlock.DOUBLE));
        // In creative mode the doubling spends no drawer, so the stack stays at 3.
        assertEquals(3, p.hand().method_7947());
        p.breakBlock(other);
        // The three drops from the earlier break are still in the world, so a size of 3 means the
        // creative break added none.
        assertEquals(3, p.drops().size());            // a creative break drops no second level
    }
}
