/*
 * Checks three block kinds through the simulated player and the world's recorded sound list. A
 * cabinet switches its OPEN state with a different sound each way. A lamp stands or hangs
 * according to the clicked face, and its LIT state sets its light level. A pot takes floor, wall
 * or ceiling from the clicked face, with its facing taken from the player except when it is on a
 * wall.
 */
package com.dalrador;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_2738;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

class ToggleLampPotTest {
    private static final class_2350 N = class_2350.field_11043, E = class_2350.field_11034,
            W = class_2350.field_11039, UP = class_2350.field_11036, DOWN = class_2350.field_11033;

    /**
     * Returns the sound the world recorded most recently; the list must not be empty, or get
     * throws.
     */
    private static class_1937.PlayedSound lastSound(Play p) {
        return p.world.sounds().get(p.world.sounds().size() - 1);
    }

    @Test
    void toggleFlipsOpenWithASoundOnEachUse() {
        Play p = new Play();
        class_2338 pos = new class_2338(0, 64, 0);
        p.player.setYaw(90);
        class_2680 s = p.place(Boot.item("cabinet"), pos);
        assertEquals(W, s.method_11654(class_2383.field_11177));
        // A fresh cabinet is placed open, and its outline is only the half cell from x 0 to 0.5.
        assertTrue(s.method_11654(ToggleBlock.OPEN));
        assertEquals(List.of(new class_238(0, 0, 0, 0.5, 1, 1)), s.method_26218(p.world, pos).boxes());
        assertTrue(s.method_26220(p.world, pos).method_1110());
        p.holdNothing().use(pos);
        assertFalse(p.at(pos).method_11654(ToggleBlock.OPEN));
        // Closing and reopening each record their own sound, checked against the newest entry.
        assertEquals(class_3417.field_15080, lastSound(p).sound());
        p.use(pos);
        assertTrue(p.at(pos).method_11654(ToggleBlock.OPEN));
        assertEquals(class_3417.field_14932, lastSound(p).sound());
    }

    @Test
    void lampStandsOrHangsByTheClickedFaceAndLightsWhenLit() {
        Play p = new Play();
        class_2338 pos = new class_2338(0, 64, 0), stone = new class_2338(4, 64, 0);
        p.player.setYaw(270);
        class_2680 s = p.place(Boot.item("lamp"), pos);
        // At yaw 270 the lamp is placed on the floor facing E, lit, with luminance 14.
        assertEquals(List.of(class_2738.field_12475, E, true, 14), List.of(s.method_11654(LampBlock.FACE),
                s.method_11654(LampBlock.FACING), s.method_11654(LampBlock.LIT), s.getLuminance()));
        p.holdNothing().use(pos);
        assertFalse(p.at(pos).method_11654(LampBlock.LIT));
        assertEquals(0, p.at(pos).getLuminance());
        // Switching it off drops luminance to 0 with one sound at pitch 0.9; switching it back on
        // plays another sound at 1.0.
        assertEquals(List.of(class_3417.field_26955, 0.9f), List.of(lastSound(p).sound(), lastSound(p).pitch()));
        p.use(pos);
        assertEquals(14, p.at(pos).getLuminance());
        assertEquals(List.of(class_3417.field_15145, 1.0f), List.of(lastSound(p).sound(), lastSound(p).pitch()));

        p.world.method_8652(stone, class_2246.STONE.method_9564(), 3);
        // Clicking the stone's east side puts a wall lamp in that cell, facing W.
        p.hold(Boot.item("lamp"), 2).use(stone, E);
        class_2680 wall = p.at(stone.method_10093(E));
        assertEquals(List.of(class_2738.field_12471, W), List.of(wall.method_11654(LampBlock.FACE), wall.method_11654(LampBlock.FACING)));
        p.use(stone, DOWN); // a click from below also stands it on the floor
        assertEquals(class_2738.field_12475, p.at(stone.method_10074()).method_11654(LampBlock.FACE));
    }

    @Test
    void potTakesFloorWallOrCeilingFromTheClickedFaceAndOnlyAWallPotKeepsItsFacing() {
        Play p = new Play();
        class_2338 stone = new class_2338(0, 64, 0);
        p.world.method_8652(stone, class_2246.STONE.method_9564(), 3);
        p.player.setYaw(90);
        // Three pots, one on each of three faces of the same stone: top, bottom and north side.
        p.hold(Boot.item("pot"), 3).use(stone, UP);
        p.use(stone, DOWN);
        p.use(stone, N);
        class_2680 floor = p.at(stone.method_10084()), ceil = p.at(stone.method_10074()), wall = p.at(stone.method_10093(N));
        assertEquals(List.of(class_2738.field_12475, W), List.of(floor.method_11654(PotBlock.FACE), floor.method_11654(PotBlock.FACING)));
        assertEquals(List.of(class_2738.field_12473, W), List.of(ceil.method_11654(PotBlock.FACE), ceil.method_11654(PotBlock.FACING)));
        // The floor and ceiling pots take W from the player's yaw 90, while the wall pot faces
        // south, set by the face it hangs on.
        assertEquals(List.of(class_2738.field_12471, class_2350.field_11035), List.of(wall.method_11654(PotBlock.FACE), wall.method_11654(PotBlock.FACING)));
        assertEquals(1.0, wall.method_26218(p.world, stone.method_10093(N)).method_1105(class_2350.class_2351.field_11051)); // against the wall

        p.holdNothing().player.setSneaking(true);
        // A sneaking use leaves the wall pot's state untouched, but steps the floor pot's FINE to
        // 1.
        p.use(stone.method_10093(N));
        assertSame(wall, p.at(stone.method_10093(N)));
        p.use(stone.method_10084());
        assertEquals(1, p.at(stone.method_10084()).method_11654(DecoBlock.FINE));
    }
}
