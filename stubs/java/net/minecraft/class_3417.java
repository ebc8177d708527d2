// Stand-in for Minecraft's SoundEvents (class_3417), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/**
 * Holds the few sound constants the mod plays, each made from a path in the minecraft namespace;
 * unlike Minecraft, this stub never registers them in the sound-event registry.
 */
public final class class_3417 {
    private class_3417() {
    }

    /** ENTITY_ITEM_FRAME_ROTATE_ITEM */
    public static final class_3414 field_15038 = of("entity.item_frame.rotate_item");
    /** BLOCK_WOOD_PLACE */
    public static final class_3414 field_14718 = of("block.wood.place");
    /** ENTITY_ITEM_PICKUP */
    public static final class_3414 field_15197 = of("entity.item.pickup");
    /** BLOCK_BARREL_OPEN */
    public static final class_3414 field_17604 = of("block.barrel.open");
    /** BLOCK_WOODEN_TRAPDOOR_OPEN */
    public static final class_3414 field_14932 = of("block.wooden_trapdoor.open");
    /** BLOCK_WOODEN_TRAPDOOR_CLOSE */
    public static final class_3414 field_15080 = of("block.wooden_trapdoor.close");
    /** ITEM_FLINTANDSTEEL_USE */
    public static final class_3414 field_15145 = of("item.flintandsteel.use");
    /** BLOCK_CANDLE_EXTINGUISH */
    public static final class_3414 field_26955 = of("block.candle.extinguish");
    /** BLOCK_CHAIN_PLACE */
    public static final class_3414 field_24063 = of("block.chain.place");
    /** ITEM_BUCKET_EMPTY */
    public static final class_3414 field_14834 = of("item.bucket.empty");
    /** ITEM_BUCKET_FILL */
    public static final class_3414 field_15126 = of("item.bucket.fill");

    static class_3414 of(String path) {
        return new class_3414(class_2960.method_60656(path));
    }
}
