// Stand-in for Fabric API's BlockRenderLayerMap (fabric-blockrenderlayer-v1), not the real thing: only what the mod uses, plainly done.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_2248;

/** Which render layer each block is drawn in. */
public interface BlockRenderLayerMap {
    BlockRenderLayerMap INSTANCE = new Impl();

    /** Puts {@code block} in {@code layer}; the last layer put for a block holds. */
    void putBlock(class_2248 block, class_1921 layer);

    /** Plumbing: the layer last put for {@code block}, or null if none was (the game then uses its solid layer). */
    class_1921 getLayer(class_2248 block);

    /** The map behind {@link #INSTANCE}. */
    final class Impl implements BlockRenderLayerMap {
        private final Map<class_2248, class_1921> layers = new HashMap<>();

        private Impl() {}

        @Override
        public void putBlock(class_2248 block, class_1921 layer) {
            layers.put(block, layer);
        }

        @Override
        public class_1921 getLayer(class_2248 block) {
            return layers.get(block);
        }
    }
}
