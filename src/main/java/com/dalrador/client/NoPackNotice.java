/*
 * Shows a two-line chat message once per run when no furniture resource pack is found: joining a
 * world arms a 40-tick countdown, and the end-of-tick handler sends the message when it runs out.
 */
package com.dalrador.client;

import com.dalrador.runtime.CitFurniture;
import com.dalrador.runtime.Log;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_746;

/** Tells a player why they see no furniture when no resource pack provides it. */
public final class NoPackNotice {
    private static final int DELAY_TICKS = 40;

    /**
     * -1 means idle; JOIN arms it only while the notice has not been shown.
     */
    private static int countdown = -1;
    private static boolean shown;

    private NoPackNotice() {}

    public static void init() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            if (!shown && CitFurniture.noPacksFound()) countdown = DELAY_TICKS;
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The pre-decrement makes the message fire on the 40th tick after arming; if no player
            // exists then, the countdown is dropped and a later join re-arms it.
            if (countdown < 0 || --countdown > 0) return;
            countdown = -1;
            class_746 player = client.field_1724;
            if (player == null) return;
            shown = true;
            Log.info("no-pack notice shown to the player");
            player.method_7353(
                    class_2561.method_43471("dalrador.nopacks.title")
                            .method_27695(class_124.field_1075, class_124.field_1067), false);
            player.method_7353(
                    class_2561.method_43471("dalrador.nopacks.hint")
                            .method_27692(class_124.field_1080), false);
        });
    }
}
