// Stand-in for Minecraft's OverlayTexture (class_4608), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Overlay texture coordinates (the red hurt / white flash tint). */
public final class class_4608 {
    /** DEFAULT_UV: no tint, u = 0 and v = 10 packed as {@code u | v << 16}. */
    public static final int field_21444 = 0 | 10 << 16;

    private class_4608() {}
}
