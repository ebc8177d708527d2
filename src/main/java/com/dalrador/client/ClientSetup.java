package com.dalrador.client;

import com.dalrador.ModBlockEntities;
import com.dalrador.ModBlocks;
import com.dalrador.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1091;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_5616;

/** Client-only initialisers. */
public final class ClientSetup implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Renderers are registered once at client start; each renderer constructor receives the
        // context supplied by the registry.
        EntityRendererRegistry.register(ModEntities.SEAT.get(), SeatRenderer::new);
        class_5616.method_32144(ModBlockEntities.FRAME.get(), FrameRenderer::new);
        class_5616.method_32144(ModBlockEntities.CLOTH_COVER.get(), ClothCoverRenderer::new);
        class_5616.method_32144(ModBlockEntities.SHELF.get(), ShelfRenderer::new);

        // Render layers: every block is cutout, the translucent set is then
        // switched to the translucent layer.
        for (class_2248 block : ModBlocks.ALL) {
            // The translucent loop must run after this one: it registers those same blocks again,
            // and the later layer is the one that holds.
            BlockRenderLayerMap.INSTANCE.putBlock(block, class_1921.method_23581());
        }
        for (class_2248 block : ModBlocks.TRANSLUCENT) {
            BlockRenderLayerMap.INSTANCE.putBlock(block, class_1921.method_23583());
        }

        CreativeTabGui.init();
        NoPackNotice.init();

        // Wrap every non-inventory model of this mod so blocks with a `fine`
        // component render rotated in 22.5° steps.
        ModelLoadingPlugin.register(ctx -> ctx.modifyModelAfterBake().register((model, context) -> {
            class_1091 id = context.topLevelId();
            // Only baked models in the dalrador namespace are wrapped, and the inventory variant
            // is skipped so items in hand and in slots stay unrotated. A null model or id is
            // returned as is.
            if (model == null || id == null || !id.comp_2875().method_12836().equals("dalrador")
                    || "inventory".equals(id.comp_2876())) {
                return model;
            }
            // Wrapping every block model costs nothing for plain states, since FineRotatedModel
            // passes straight through when fine is 0.
            return new FineRotatedModel(model);
        }));
    }
}
