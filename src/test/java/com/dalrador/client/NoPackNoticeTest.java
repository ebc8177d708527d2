/*
 * With an empty game folder no CIT pack is found, and the client then sends two formatted chat
 * lines forty ticks after joining a world, once per run. The delay counts ticks from the join. If
 * the client has no player when the count ends, that attempt is dropped, and the next join starts
 * a new 40-tick count. Once the notice has been sent, later joins add nothing.
 */
package com.dalrador.client;

import static org.junit.jupiter.api.Assertions.*;

import com.dalrador.DalraDor;
import com.dalrador.runtime.CitFurniture;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NoPackNoticeTest {
    @Test
    void withoutPacksTheTwoLinesComeFortyTicksAfterJoiningOncePerRun(@TempDir Path gameDir) {
        // Set before the mod initialises, so that the scan runs against the empty temp folder.
        System.setProperty("fabric.gameDir", gameDir.toString());
        new DalraDor().onInitialize();
        new ClientSetup().onInitializeClient();
        assertTrue(CitFurniture.noPacksFound());
        class_310 client = class_310.method_1551();
        class_746 player = new class_746(new class_1937(true));

        // the player is gone when the notice falls due: that attempt is dropped, the next join arms it again
        client.joinWorld(player);
        client.field_1724 = null;
        for (int i = 0; i < 40; i++) client.tick();
        client.joinWorld(player);
        // 39 ticks after the second join nothing has been sent yet, and the 40th tick delivers
        // both lines.
        for (int i = 0; i < 39; i++) client.tick();
        assertEquals(List.of(), player.messages());
        client.tick();
        List<class_2561> lines = player.messages();
        assertEquals(List.of("dalrador.nopacks.title", "dalrador.nopacks.hint"), lines.stream().map(class_2561::getKey).toList());
        assertEquals(List.of(class_124.field_1075, class_124.field_1067), lines.get(0).getFormattings());
        assertEquals(List.of(class_124.field_1080), lines.get(1).getFormattings());

        client.joinWorld(player);
        // A third join followed by 80 ticks still leaves only the two earlier lines.
        for (int i = 0; i < 80; i++) client.tick();
        assertEquals(2, player.messages().size());
    }
}
