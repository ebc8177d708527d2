// Stand-in for Minecraft's BlockSoundGroup (class_2498), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** The sounds of a kind of block; the stand-in keeps volume, pitch and the place sound. */
public class class_2498 {
    /** WOOD */
    public static final class_2498 field_11547 = new class_2498(1.0F, 1.0F, class_3417.field_14718);
    /** STONE */
    public static final class_2498 field_11544 = new class_2498(1.0F, 1.0F, class_3417.of("block.stone.place"));
    /** LANTERN */
    public static final class_2498 field_17734 = new class_2498(1.0F, 1.0F, class_3417.of("block.lantern.place"));
    /** AZALEA */
    public static final class_2498 field_28694 = new class_2498(1.0F, 1.0F, class_3417.of("block.azalea.place"));
    /** WOOL */
    public static final class_2498 field_11543 = new class_2498(1.0F, 1.0F, class_3417.of("block.wool.place"));
    /** AZALEA_LEAVES */
    public static final class_2498 field_28702 = new class_2498(1.0F, 1.0F, class_3417.of("block.azalea_leaves.place"));
    /** METAL */
    public static final class_2498 field_11533 = new class_2498(1.0F, 1.5F, class_3417.of("block.metal.place"));
    /** GLASS */
    public static final class_2498 field_11537 = new class_2498(1.0F, 1.0F, class_3417.of("block.glass.place"));

    private final float volume;
    private final float pitch;
    private final class_3414 placeSound;

    public class_2498(float volume, float pitch, class_3414 placeSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.placeSound = placeSound;
    }

    /** getVolume */
    public float method_10597() {
        return volume;
    }

    /** getPitch */
    public float method_10599() {
        return pitch;
    }

    /** getPlaceSound */
    public class_3414 method_10598() {
        return placeSound;
    }
}
