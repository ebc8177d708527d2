/*
 * Initializes the mod. It loads CIT furniture data from the game directory, runs the entity and
 * block-entity setup, then builds a creative tab and registers it under dalrador:main. The tab's
 * icon and entry lambdas read ModBlocks.PACKS and ModBlocks.EXTRA_ITEMS only when they run, not
 * while the tab is being built.
 */
package com.dalrador;

import com.dalrador.runtime.CitFurniture;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class DalraDor implements ModInitializer {
    public static final String MODID = "dalrador";

    /**
     * Volatile so that a write on one thread is seen by reads on other threads; it starts at -1.
     */
    public static volatile int CATEGORY = -1;

    public static String[] CATEGORY_KEYS = new String[] { "mizuno" };

    public static class_1761 MAIN_TAB;

    @Override
    public void onInitialize() {
        // Bootstrap CIT furniture data from the game directory.
        CitFurniture.bootstrap(FabricLoader.getInstance().getGameDir());

        ModEntities.init();
        ModBlockEntities.init();

        MAIN_TAB = FabricItemGroup.builder()
                .method_47321(class_2561.method_43471("itemGroup.dalrador"))
                .method_47320(() -> {
                    // The icon is the first block of the first pack, or a fixed default item if
                    // that pack is empty. PACKS must hold at least one list, or the index 0 lookup
                    // throws.
                    List<class_2248> firstPack = ModBlocks.PACKS[0];
                    return new class_1799(firstPack.isEmpty() ? class_1802.field_8118 : firstPack.get(0).method_8389());
                })
                .method_47317((params, output) -> {
                    for (List<class_2248> pack : ModBlocks.PACKS) {
                        for (class_2248 b : pack) {
                            // Each add has its own try, so an entry that throws is skipped without
                            // stopping the remaining blocks or the extra items.
                            try { output.method_45421(b); }
                            catch (Throwable ignored) {}
                        }
                    }
                    for (class_1792 item : ModBlocks.EXTRA_ITEMS) {
                        try { output.method_45421(item); }
                        catch (Throwable ignored) {}
                    }
                })
                .method_47324();
        // The tab is registered after it is built, so the registered instance is the same object
        // stored in MAIN_TAB.
        class_2378.method_10230(class_7923.field_44687,
                class_2960.method_60655(MODID, "main"), MAIN_TAB);
    }
}
