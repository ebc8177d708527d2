// Stand-in for Minecraft's ScreenHandler (class_1703), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** The server side of an open menu. */
public abstract class class_1703 {
    /** syncId */
    public final int field_7763;

    protected class_1703(int syncId) {
        this.field_7763 = syncId;
    }
}
