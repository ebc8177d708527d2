/*
 * Keeps a displayed item stack and a rotation for blocks of the FRAME type. Both setters go
 * through changed(), which calls method_5431 and, on an attached level whose field_9236 flag is
 * false, sends a block update. The reader and writer persist the stack under Item and the rotation
 * under Rot, and method_16887 builds its tag with the same writer.
 */
package com.dalrador;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/**
 * Holds the item shown in a frame block plus its rotation (0..7).
 */
public class FrameBlockEntity extends class_2586 {
    private class_1799 item = class_1799.field_8037;
    private int rotation = 0;

    public FrameBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.FRAME.get(), pos, state);
    }

    public class_1799 getItem() {
        return item;
    }

    public int getRotation() {
        return rotation;
    }

    public void setItem(class_1799 stack) {
        this.item = stack;
        changed();
    }

    public void setRotation(int r) {
        // Masking keeps the rotation in 0..7: 9 & 7 gives 1, and -1 & 7 gives 7.
        this.rotation = r & 7;
        changed();
    }

    private void changed() {
        method_5431();
        // Skipped when no level is attached or field_9236 is true; the old and new state passed
        // are both the current state.
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // A missing Item key yields the empty stack field_8037, which matches the writer omitting
        // the key when method_7960 holds.
        this.item = tag.method_10545("Item") ? class_1799.method_57359(registries, tag.method_10562("Item"))
                : class_1799.field_8037;
        this.rotation = tag.method_10550("Rot");
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        if (!item.method_7960()) {
            tag.method_10566("Item", item.method_57358(registries));
        }
        // Rot is written every time, even when it is 0.
        tag.method_10569("Rot", rotation);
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
