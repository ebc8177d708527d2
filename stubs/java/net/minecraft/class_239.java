// Stand-in for Minecraft's HitResult (class_239), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Where a look or click hit something. */
public abstract class class_239 {
    protected final class_243 field_1329;

    protected class_239(class_243 pos) {
        this.field_1329 = pos;
    }

    /** getPos: the exact point that was hit, in world coordinates. */
    public class_243 method_17784() {
        return field_1329;
    }
}
