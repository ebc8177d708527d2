// Stand-in for Fabric API's ScreenEvents (fabric-screen-api-v1), not the real thing: only what the mod uses, plainly done.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** Screen events: one global after-init event and per-screen after-render events. */
public final class ScreenEvents {
    /** Fired by the client each time it opens (initialises) a screen. */
    public static final Event<AfterInit> AFTER_INIT = Event.create(listeners -> (client, screen, w, h) -> {
        for (AfterInit listener : listeners) listener.afterInit(client, screen, w, h);
    });

    private ScreenEvents() {}

    /** The after-render event of {@code screen} (renewed each time the screen is opened). */
    public static Event<AfterRender> afterRender(class_437 screen) {
        return screen.afterRenderEvent();
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface AfterRender {
        void afterRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }
}
