/*
 * Keeps one block state, the covered state, on a block entity of the CLOTH_COVER type from
 * ModBlockEntities. setCovered replaces the state and pushes an update through the level. The tag
 * reader and writer store the state under the key Covered. method_16887 and method_38235 reuse
 * that same writer, so each output of this entity carries the same keys as the saved data.
 */
package com.dalrador;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Stores the block this cloth covers.
 */
public class ClothCoverBlockEntity extends class_2586 {
    /**
     * Starts as the default state of class_2246.field_10124; the reader falls back to the same
     * value when the tag has no Covered key.
     */
    private class_2680 covered = class_2246.field_10124.method_9564();

    public ClothCoverBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.CLOTH_COVER.get(), pos, state);
    }

    public class_2680 getCovered() {
        return covered;
    }

    public void setCovered(class_2680 state) {
        this.covered = state;
        method_5431();
        // The update is sent only when a level is attached and its field_9236 flag is false. The
        // old and new state passed are both the current block state, because only the entity data
        // changed.
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Uses the level's lookup when a level is attached and class_7923.field_41175 otherwise,
        // so reading still works before a level is set.
        var lookup = field_11863 != null ? field_11863.method_45448(class_7924.field_41254)
                : class_7923.field_41175.method_46771();
        this.covered = tag.method_10545("Covered")
                ? class_2512.method_10681(lookup, tag.method_10562("Covered"))
                : class_2246.field_10124.method_9564();
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        // No Covered key is written when method_26215 holds for the state; reading such a tag
        // restores the default from the field initializer.
        if (!covered.method_26215()) {
            tag.method_10566("Covered", class_2512.method_10686(covered));
        }
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        class_2487 tag = new class_2487();
        method_11007(tag, registries);
        return tag;
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
}
