// Stand-in for Fabric API's ScreenMouseEvents (fabric-screen-api-v1), not the real thing: only what the mod uses, plainly done.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_437;

/** Per-screen mouse events. */
public final class ScreenMouseEvents {
    private ScreenMouseEvents() {}

    /** The allow-click event of {@code screen} (renewed each time the screen is opened). */
    public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
        return screen.allowMouseClickEvent();
    }

    /** Returns false to keep the click from the screen. */
    @FunctionalInterface
    public interface AllowMouseClick {
        boolean allowMouseClick(class_437 screen, double mouseX, double mouseY, int button);
    }
}
