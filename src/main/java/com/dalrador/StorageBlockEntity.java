/*
 * Keeps a 27-stack inventory for a block entity, opened as a three-row generic container and
 * labelled with the chest title. The base class reaches the inventory through the getter and
 * setter pair. The save and load overrides write or read the items in the block entity's tag,
 * unless the base class's loot-table check handles that tag instead. Loading rebuilds the list at
 * full size first, so any slot missing from the tag ends up empty.
 */
package com.dalrador;

import net.minecraft.class_1262;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/**
 * Simple 27-slot inventory block entity for the storage box, shown with the
 * chest title and a 9x3 container menu.
 */
public class StorageBlockEntity extends class_2621 {

    /**
     * Fixed at 27 empty stacks; the loader replaces this list, so its size must keep matching the
     * slot count returned below.
     */
    private class_2371<class_1799> items =
            class_2371.method_10213(27, class_1799.field_8037);

    public StorageBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.STORAGE.get(), pos, state);
    }

    /** Subclass-friendly constructor for block entity variants that share the storage inventory. */
    protected StorageBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    @Override
    public int method_5439() {
        return 27;
    }

    @Override
    protected class_2371<class_1799> method_11282() {
        return items;
    }

    @Override
    protected void method_11281(class_2371<class_1799> list) {
        items = list;
    }

    @Override
    protected class_2561 method_17823() {
        return class_2561.method_43471("container.chest");
    }

    @Override
    protected class_1703 method_5465(int id, class_1661 inv) {
        // Three rows of nine slots, matching the 27 slots of the inventory.
        return class_1707.method_19245(id, inv, this);
    }

    @Override
    protected void method_11007(class_2487 tag,
                                  class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        // When the loot-table call reports that it wrote to the tag, the items are not saved, so a
        // container with a pending loot table stores only that table.
        if (!this.method_54872(tag)) {
            class_1262.method_5426(tag, this.items, registries);
        }
    }

    @Override
    protected void method_11014(class_2487 tag,
                                  class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Reset before reading so that loading into an existing entity keeps no old stacks in
        // slots the tag leaves out.
        this.items = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
        if (!this.method_54871(tag)) {
            class_1262.method_5429(tag, this.items, registries);
        }
    }
}
