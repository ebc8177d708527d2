// Stand-in for Minecraft's WorldRenderer (class_761), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Only the light lookup the mod uses. */
public final class class_761 {
    private class_761() {}

    /**
     * getLightmapCoordinates: packed light {@code sky << 20 | block << 4} at {@code pos}. The stand-in world keeps no
     * light levels, so the block light is the luminance of the state at {@code pos} and the sky light is 0.
     */
    public static int method_23794(class_1920 world, class_2338 pos) {
        int block = Math.max(0, Math.min(15, world.method_8320(pos).getLuminance()));
        int sky = 0;
        return sky << 20 | block << 4;
    }
}
