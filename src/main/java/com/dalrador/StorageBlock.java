/*
 * Decorative block whose block entity is a StorageBlockEntity created in method_10123. A click
 * first tries trySneakRotate. If that returns null, the server opens the entity via method_17355
 * and plays a sound. method_9536 drops the entity's contents when the block at the position
 * becomes a different block.
 */
package com.dalrador;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * Decorative block with a storage GUI. The stored items spill out when the
 * block is removed.
 */
public class StorageBlock extends DecoBlock implements class_2343 {

    public StorageBlock(class_4970.class_2251 props, class_265 northShape,
            boolean solid, int mode, boolean sit) {
        super(props, northShape, solid, mode, sit);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new StorageBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_3965 hit) {
        // A non-null rotation result ends the click, so a rotation never also opens the storage.
        class_1269 rot = trySneakRotate(state, level, pos, player);
        if (rot != null)
            return rot;
        if (!level.field_9236) {
            class_2586 be = level.method_8321(pos);
            if (be instanceof StorageBlockEntity sbe) {
                player.method_17355(sbe);
                // The pitch is 0.9 plus 0.1 times method_43057 from the level's random source.
                level.method_8396(null, pos, class_3417.field_17604, class_3419.field_15245, 0.5F,
                        level.method_8409().method_43057() * 0.1F + 0.9F);
            }
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // Only a change to a different block spills the items. A state change of the same block,
        // such as a rotation or setting DOUBLE on StackDrawerBlock, keeps the contents.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 be = level.method_8321(pos);
            if (be instanceof StorageBlockEntity sbe) {
                // spill stored items when the block is broken
                class_1264.method_5451(level, pos, sbe);
            }
        }
        super.method_9536(state, level, pos, newState, moved);
    }
}
