/*
 * Holds the four block entity types of the dalrador namespace in public static fields, which
 * init() fills by registering each one into class_7923.field_41181. Supplier fields read those
 * static fields at call time, so they return null until init() has run. The block entity
 * constructors call these suppliers, so init() must come first. init() itself reads the ModBlocks
 * lists, which must already be filled when it runs.
 */
package com.dalrador;

import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Registers block entity types. */
public final class ModBlockEntities {

    private ModBlockEntities() {
    }

    public static class_2591<FrameBlockEntity> FRAME_TYPE;
    /**
     * The lambda reads FRAME_TYPE on each get(), so it sees the value assigned later in init()
     * rather than the null present at class load.
     */
    public static final Supplier<class_2591<FrameBlockEntity>> FRAME = () -> FRAME_TYPE;

    public static class_2591<StorageBlockEntity> STORAGE_TYPE;
    public static final Supplier<class_2591<StorageBlockEntity>> STORAGE = () -> STORAGE_TYPE;

    public static class_2591<ClothCoverBlockEntity> CLOTH_COVER_TYPE;
    public static final Supplier<class_2591<ClothCoverBlockEntity>> CLOTH_COVER = () -> CLOTH_COVER_TYPE;

    public static class_2591<ShelfBlockEntity> SHELF_TYPE;
    public static final Supplier<class_2591<ShelfBlockEntity>> SHELF = () -> SHELF_TYPE;

    public static void init() {
        FRAME_TYPE = class_2378.method_10230(class_7923.field_41181,
                class_2960.method_60655("dalrador", "frame"),
                class_2591.class_2592.method_20528(FrameBlockEntity::new, ModBlocks.FRAMES.toArray(new class_2248[0])).method_11034(null));
        // The storage type lists both storage blocks and shelf blocks; the shelf blocks are listed
        // again for SHELF_TYPE below.
        class_2248[] storageBlocks = Stream.concat(ModBlocks.STORAGES.stream(), ModBlocks.SHELVES.stream())
                .toArray(class_2248[]::new);
        STORAGE_TYPE = class_2378.method_10230(class_7923.field_41181,
                class_2960.method_60655("dalrador", "storage"),
                class_2591.class_2592.method_20528(StorageBlockEntity::new, storageBlocks).method_11034(null));
        CLOTH_COVER_TYPE = class_2378.method_10230(class_7923.field_41181,
                class_2960.method_60655("dalrador", "cloth_cover"),
                class_2591.class_2592.method_20528(ClothCoverBlockEntity::new, ModBlocks.CLOTHS.toArray(new class_2248[0])).method_11034(null));
        SHELF_TYPE = class_2378.method_10230(class_7923.field_41181,
                class_2960.method_60655("dalrador", "shelf"),
                class_2591.class_2592.method_20528(ShelfBlockEntity::new, ModBlocks.SHELVES.toArray(new class_2248[0])).method_11034(null));
    }
}
