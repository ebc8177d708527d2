/*
 * Covers the picture frame: its facing from the clicked face and the single item its block entity
 * holds. It also covers turning, saving and loading, and dropping the frame's content together
 * with the frame on break.
 */
package com.dalrador;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;

class FrameBlockTest {

    @Test
    void frameFacesClickedSideTakesOneItemTurnsDropsAndReloads() {
        Play p = new Play();
        class_1792 frame = Boot.item("picture_frame");
        class_2338 floor = new class_2338(0, 64, 0), stone = new class_2338(4, 64, 0);
        class_2338 wall = stone.method_10093(class_2350.field_11043), ceiling = stone.method_10074();
        assertEquals(class_2350.field_11036, p.place(frame, floor).method_11654(FrameBlock.FACING));
        p.world.method_8501(stone, class_2246.STONE.method_9564());
        p.player.setYaw(0);     // looks south, at the stone's north face
        p.hold(frame, 2).use(stone, class_2350.field_11043);
        p.use(stone, class_2350.field_11033);
        // Clicking the stone's north face puts the frame in the north neighbour, facing south;
        // clicking the bottom face puts one below the stone.
        assertEquals(class_2350.field_11035, p.at(wall).method_11654(FrameBlock.FACING));
        assertEquals(class_2350.field_11033, p.at(ceiling).method_11654(FrameBlock.FACING));
        class_2338 stone2 = new class_2338(8, 64, 0);
        p.world.method_8501(stone2, class_2246.STONE.method_9564());
        p.player.setYaw(60);    // looks diagonally (west of south) at the stone's north face
        p.hold(frame, 1).use(stone2, class_2350.field_11043);
        // At yaw 60 the frame still faces south, so the facing follows the clicked face, not the
        // look direction.
        assertEquals(class_2350.field_11035, p.at(stone2.method_10093(class_2350.field_11043)).method_11654(FrameBlock.FACING));

        FrameBlockEntity fe = (FrameBlockEntity) p.world.method_8321(floor);
        // Only one of the five items goes in.
        p.hold(class_1802.STONE, 5).use(floor);
        assertEquals("1 minecraft:stone", fe.getItem().toString());
        assertEquals(4, p.hand().method_7947());
        p.use(floor);               // held item on a filled frame turns it, nothing more goes in
        assertEquals(4, p.hand().method_7947());
        // Eight empty-hand turns after the one made with the held item leave the rotation at 1.
        for (int i = 0; i < 8; i++) p.holdNothing().use(floor);
        assertEquals(1, fe.getRotation());

        p.player.setCreative(true);
        p.hold(class_1802.STONE, 5).use(wall);
        assertEquals("1 minecraft:stone", ((FrameBlockEntity) p.world.method_8321(wall)).getItem().toString());
        // In creative the frame still takes one item, but the hand keeps all five.
        assertEquals(5, p.hand().method_7947());

        // save and load as on chunk reload, into the frame of a fresh world
        class_2487 nbt = fe.method_38242(Play.REGISTRIES);
        Play q = new Play();
        q.place(frame, floor);
        FrameBlockEntity back = (FrameBlockEntity) q.world.method_8321(floor);
        back.method_58690(nbt, Play.REGISTRIES);
        assertEquals("1 minecraft:stone", back.getItem().toString());
        assertEquals(1, back.getRotation());
        // Loading an empty frame's tag over a filled one clears the item instead of keeping the
        // old one.
        back.method_58690(p.world.method_8321(ceiling).method_38242(Play.REGISTRIES), Play.REGISTRIES);   // an empty frame loads empty
        assertTrue(back.getItem().method_7960());

        p.player.setCreative(false);
        p.breakBlock(floor);
        // Breaking drops the held item first, then the frame.
        assertEquals("[1 minecraft:stone, 1 dalrador:picture_frame]", p.drops().toString());
    }
}
