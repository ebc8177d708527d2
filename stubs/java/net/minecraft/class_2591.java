// Stand-in for Minecraft's BlockEntityType (class_2591), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.Arrays;
import java.util.Set;

/** Makes block entities of one kind, for the blocks it was built for. */
public class class_2591<T extends class_2586> {
    /** BED: the vanilla bed's type (not registered; only the bed renderer meets it). */
    public static final class_2591<class_2587> field_11910 = class_2592.method_20528(class_2587::new, class_2246.RED_BED).method_11034(null);

    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    private class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    /** BlockEntityFactory */
    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    /** Builder */
    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        /** create: a builder for the factory and blocks (the blocks are copied). */
        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.copyOf(Arrays.asList(blocks)));
        }

        /** build: the data fixer type is not used by the stand-in. */
        public class_2591<T> method_11034(com.mojang.datafixers.types.Type<?> type) {
            return new class_2591<>(factory, blocks);
        }
    }
}
