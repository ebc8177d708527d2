// Stand-in for Minecraft's MinecraftClient (class_310), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;

/** The one client: its player, text renderer, renderers and open screen, and the events it fires. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** player: null until a world is joined. */
    public class_746 field_1724;
    /** textRenderer. */
    public final class_327 field_1772 = new class_327();
    /** Plumbing: the item renderer block entity renderers are given (it records what it draws). */
    public final class_918 itemRenderer = new class_918();
    /** Plumbing: the open screen, or null. */
    public class_437 currentScreen;
    private final class_776 blockRenderManager = new class_776();

    private class_310() {}

    /** getInstance. */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** getBlockRenderManager (it records what it draws). */
    public class_776 method_1541() {
        return blockRenderManager;
    }

    /** Plumbing: one client tick; fires END_CLIENT_TICK. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Plumbing: the player joins a world; sets the player, then fires JOIN. */
    public void joinWorld(class_746 player) {
        field_1724 = player;
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), new PacketSender() {}, this);
    }

    /**
     * Plumbing (setScreen): opens {@code screen} at the given scaled size. The screen's own per-screen events are
     * renewed, as a screen init does, then AFTER_INIT fires. A null screen just closes the open one.
     */
    public void openScreen(class_437 screen, int width, int height) {
        currentScreen = screen;
        if (screen == null) return;
        screen.field_22789 = width;
        screen.field_22790 = height;
        screen.initEvents();
        ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, width, height);
    }
}
