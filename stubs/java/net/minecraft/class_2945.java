// Stand-in for Minecraft's DataTracker (class_2945), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** An entity's synced data; the mod's entity keeps none, so nothing is tracked. */
public class class_2945 {
    private class_2945() {
    }

    /** DataTracker.Builder: what an entity declares in initDataTracker. */
    public static class class_9222 {
        public class_9222() {
        }
    }
}
