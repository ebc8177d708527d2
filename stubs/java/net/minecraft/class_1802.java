// Stand-in for Minecraft's Items (class_1802), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** The vanilla items the stand-in has: air, a block item for each block of {@link class_2246}, two buckets. */
public final class class_1802 {
    private class_1802() {
    }

    /** AIR */
    public static final class_1792 AIR = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 STONE = block("stone", class_2246.STONE);
    /** OAK_PLANKS */
    public static final class_1792 field_8118 = block("oak_planks", class_2246.OAK_PLANKS);
    /** BOOKSHELF */
    public static final class_1792 field_8536 = block("bookshelf", class_2246.BOOKSHELF);
    public static final class_1792 OAK_TRAPDOOR = block("oak_trapdoor", class_2246.OAK_TRAPDOOR);
    public static final class_1792 SPRUCE_TRAPDOOR = block("spruce_trapdoor", class_2246.SPRUCE_TRAPDOOR);
    public static final class_1792 BIRCH_TRAPDOOR = block("birch_trapdoor", class_2246.BIRCH_TRAPDOOR);
    public static final class_1792 JUNGLE_TRAPDOOR = block("jungle_trapdoor", class_2246.JUNGLE_TRAPDOOR);
    public static final class_1792 ACACIA_TRAPDOOR = block("acacia_trapdoor", class_2246.ACACIA_TRAPDOOR);
    public static final class_1792 DARK_OAK_TRAPDOOR = block("dark_oak_trapdoor", class_2246.DARK_OAK_TRAPDOOR);
    public static final class_1792 MANGROVE_TRAPDOOR = block("mangrove_trapdoor", class_2246.MANGROVE_TRAPDOOR);
    public static final class_1792 CHERRY_TRAPDOOR = block("cherry_trapdoor", class_2246.CHERRY_TRAPDOOR);
    public static final class_1792 BAMBOO_TRAPDOOR = block("bamboo_trapdoor", class_2246.BAMBOO_TRAPDOOR);
    public static final class_1792 CRIMSON_TRAPDOOR = block("crimson_trapdoor", class_2246.CRIMSON_TRAPDOOR);
    public static final class_1792 WARPED_TRAPDOOR = block("warped_trapdoor", class_2246.WARPED_TRAPDOOR);
    /**
     * A plain block item here, while Minecraft registers the red bed as its own bed item class;
     * only the max count of 1 is the same.
     */
    public static final class_1792 RED_BED = register("red_bed",
            new class_1747(class_2246.RED_BED, new class_1792.class_1793().method_7889(1)));
    public static final class_1792 GLASS_PANE = block("glass_pane", class_2246.GLASS_PANE);
    /** BUCKET */
    public static final class_1792 field_8550 = register("bucket", new class_1792(new class_1792.class_1793().method_7889(16)));
    /** WATER_BUCKET */
    public static final class_1792 field_8705 = register("water_bucket", new class_1792(new class_1792.class_1793().method_7889(1)));

    private static class_1792 block(String path, class_2248 block) {
        return register(path, new class_1747(block, new class_1792.class_1793()));
    }

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path), item);
    }
}
