// Stand-in for Minecraft's Screen (class_437), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.Event;

/** A screen. It draws nothing of its own; its per-screen Fabric events run on render and click. */
public abstract class class_437 {
    /** width (scaled), set when the client opens the screen. */
    public int field_22789;
    /** height (scaled), set when the client opens the screen. */
    public int field_22790;

    private Event<ScreenEvents.AfterRender> afterRender;
    private Event<ScreenMouseEvents.AllowMouseClick> allowMouseClick;

    protected class_437() {
        initEvents();
    }

    /** Plumbing: fresh per-screen events; the client calls this each time it opens the screen, as Fabric does on init. */
    public void initEvents() {
        afterRender = Event.create(listeners -> (screen, ctx, mouseX, mouseY, delta) -> {
            for (ScreenEvents.AfterRender listener : listeners) listener.afterRender(screen, ctx, mouseX, mouseY, delta);
        });
        allowMouseClick = Event.create(listeners -> (screen, mouseX, mouseY, button) -> {
            for (ScreenMouseEvents.AllowMouseClick listener : listeners) {
                if (!listener.allowMouseClick(screen, mouseX, mouseY, button)) return false;
            }
            return true;
        });
    }

    /** Plumbing: this screen's after-render event (see ScreenEvents.afterRender). */
    public Event<ScreenEvents.AfterRender> afterRenderEvent() {
        return afterRender;
    }

    /** Plumbing: this screen's allow-click event (see ScreenMouseEvents.allowMouseClick). */
    public Event<ScreenMouseEvents.AllowMouseClick> allowMouseClickEvent() {
        return allowMouseClick;
    }

    /** Plumbing: one frame; the screen itself draws nothing, then the after-render listeners run. */
    public void render(class_332 ctx, int mouseX, int mouseY, float delta) {
        afterRender.invoker().afterRender(this, ctx, mouseX, mouseY, delta);
    }

    /**
     * Plumbing: a mouse click. Returns false when an allow-click listener kept it from the screen (the first refusal
     * stops the asking), true when it reached the screen, which handles nothing itself.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return allowMouseClick.invoker().allowMouseClick(this, mouseX, mouseY, button);
    }
}
