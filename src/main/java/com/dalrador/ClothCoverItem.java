package com.dalrador;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_3419;

/**
 * Cloth that covers a placed block: used on a coverable block, it replaces that
 * block with a ClothCoverBlock which keeps the covered state in its block entity.
 */
public class ClothCoverItem extends class_1747 {
    public ClothCoverItem(class_2248 block, class_1792.class_1793 props) {
        super(block, props);
    }

    /** Not coverable: blocks without collision, blocks with a block entity, cloths and the listed decos. */
    private static boolean coverable(class_2680 target, class_1937 level, class_2338 at) {
        // A block entity is refused because the cloth keeps only the block state, so that entity's
        // data could not come back.
        if (target.method_26220(level, at).method_1110() || target.method_31709()) return false;
        class_2248 b = target.method_26204();
        if (b instanceof ClothCoverBlock || b instanceof MultiDecoBlock || b instanceof WideBlock
                || b instanceof WideFillerBlock || b instanceof TowelRackBlock
                || b instanceof FramedSignBlock) return false;
        return true;
    }

    @Override
    public class_1269 method_7884(class_1838 ctx) {
        class_1937 level = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        // The clicked block itself is covered and replaced by the cloth.
        class_2680 targetState = level.method_8320(pos);
        // PASS leaves the click to other handling.
        if (!coverable(targetState, level, pos)) return class_1269.field_5811;

        if (!level.field_9236) {
            // A table leg's top is reset to NONE before the cloth replaces it.
            if (targetState.method_26204() instanceof TableLegBlock
                    && targetState.method_11654(TableLegBlock.TOP) != TableLegBlock.Top.NONE) {
                // This intermediate state is overwritten by the cloth two lines below.
                level.method_8652(pos, targetState.method_11657(TableLegBlock.TOP, TableLegBlock.Top.NONE), 20);
            }
            // The cloth takes the player's horizontal facing.
            class_2680 covState = this.method_7711().method_9564()
                    .method_11657(ClothCoverBlock.field_11177, ctx.method_8042());
            level.method_8652(pos, covState, 3);

            if (level.method_8321(pos) instanceof ClothCoverBlockEntity be) {
                // The entity only exists once the cloth is set. The stored state is the one read
                // before any change here.
                be.setCovered(targetState);
            }
            class_1657 player = ctx.method_8036();
            class_1799 stack = ctx.method_8041();
            // With no player, the item is consumed as in survival.
            if (player == null || !player.method_7337()) {
                stack.method_7934(1);
            }
            class_2498 st = covState.method_26231();
            // Same volume and pitch scaling as regular block placement: (volume+1)/2 and
            // pitch*0.8.
            level.method_8396(null, pos, st.method_10598(), class_3419.field_15245,
                    (st.method_10597() + 1.0F) / 2.0F, st.method_10599() * 0.8F);
        }
        return class_1269.method_29236(level.field_9236);
    }
}
