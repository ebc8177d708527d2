// Stand-in for Minecraft's Blocks (class_2246), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * The vanilla blocks the stand-in has. Every block is made first and registered into
 * class_7923.field_41175 at the end, so the registries (which load class_1802 with its block
 * items) never see an unset field here while this class is still being initialized.
 */
public class class_2246 {
    private static final List<Object[]> PENDING = new ArrayList<>();

    /** AIR: no shape, replaceable, drops nothing. */
    public static final class_2248 field_10124 = add("air", new class_2248(class_4970.class_2251.method_9637()
            .replaceable().method_22488().method_42327()) {
        @Override
        protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return class_259.method_1073();
        }
    });
    public static final class_2248 STONE = add("stone", new class_2248(class_4970.class_2251.method_9637()
            .method_9632(1.5F).method_9626(class_2498.field_11544)));
    public static final class_2248 OAK_PLANKS = add("oak_planks", new class_2248(wood(2.0F)));
    public static final class_2248 BOOKSHELF = add("bookshelf", new class_2248(wood(1.5F)));
    public static final class_2248 OAK_TRAPDOOR = trapdoor("oak");
    public static final class_2248 SPRUCE_TRAPDOOR = trapdoor("spruce");
    public static final class_2248 BIRCH_TRAPDOOR = trapdoor("birch");
    public static final class_2248 JUNGLE_TRAPDOOR = trapdoor("jungle");
    public static final class_2248 ACACIA_TRAPDOOR = trapdoor("acacia");
    public static final class_2248 DARK_OAK_TRAPDOOR = trapdoor("dark_oak");
    public static final class_2248 MANGROVE_TRAPDOOR = trapdoor("mangrove");
    public static final class_2248 CHERRY_TRAPDOOR = trapdoor("cherry");
    public static final class_2248 BAMBOO_TRAPDOOR = trapdoor("bamboo");
    public static final class_2248 CRIMSON_TRAPDOOR = trapdoor("crimson");
    public static final class_2248 WARPED_TRAPDOOR = trapdoor("warped");
    public static final class_2248 RED_BED = add("red_bed", new class_2244(wood(0.2F)));
    public static final class_2248 GLASS_PANE = add("glass_pane", new class_2389(class_4970.class_2251.method_9637()
            .method_9632(0.3F).method_9626(class_2498.field_11537).method_22488()));

    static {
        for (Object[] entry : PENDING) {
            class_2378.method_10230(class_7923.field_41175, class_2960.method_60656((String) entry[0]), (class_2248) entry[1]);
        }
        PENDING.clear();
    }

    private static class_4970.class_2251 wood(float strength) {
        return class_4970.class_2251.method_9637().method_31710(class_3620.field_15996)
                .method_9632(strength).method_9626(class_2498.field_11547);
    }

    private static class_2248 trapdoor(String wood) {
        return add(wood + "_trapdoor", new class_2533(wood(3.0F).method_22488()));
    }

    private static class_2248 add(String path, class_2248 block) {
        PENDING.add(new Object[]{path, block});
        return block;
    }
}
