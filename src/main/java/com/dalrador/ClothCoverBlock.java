package com.dalrador;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

/**
 * A cloth draped over a block. The covered block's state is kept in the block
 * entity and its shapes are delegated to. Breaking the cloth restores the
 * covered block, so the block that went in comes out.
 */
public class ClothCoverBlock extends class_2383 implements class_2343 {
    public static final MapCodec<ClothCoverBlock> CODEC = method_54094(ClothCoverBlock::new);

    public ClothCoverBlock(class_4970.class_2251 props) {
        super(props);
        this.method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ClothCoverBlockEntity(pos, state);
    }

    /**
     * Returns null when there is no cloth entity, the stored state is air, or it is another cloth.
     * Callers treat null as "nothing covered".
     */
    private class_2680 covered(class_1922 level, class_2338 pos) {
        if (level.method_8321(pos) instanceof ClothCoverBlockEntity be) {
            class_2680 cb = be.getCovered();
            // Never return a cloth as the covered block (cloth over cloth).
            if (!cb.method_26215() && !(cb.method_26204() instanceof ClothCoverBlock)) return cb;
        }
        return null;
    }

    // Delegate collision and outline shapes to the covered block; full cube if there is none.
    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        class_2680 cb = covered(level, pos);
        // Without a covered block, the cloth collides as a full cube.
        return cb != null ? cb.method_26194(level, pos, ctx) : class_259.method_1077();
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        class_2680 cb = covered(level, pos);
        return cb != null ? cb.method_26172(level, pos, ctx) : class_259.method_1077();
    }

    /** If the cloth is removed (replaced by air, not moved): restore the covered block. */
    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // Only a change to a different block counts as removal. A FACING or FINE change keeps the
        // covered block in place.
        if (!state.method_27852(newState.method_26204())) {
            // This must be read before the super call, which drops the block entity holding the
            // state. The covered block is restored only when the cloth becomes air and was not
            // moved. Replacing it with another block loses the covered block.
            class_2680 cb = moved || !newState.method_26215() ? null : covered(level, pos);
            super.method_9536(state, level, pos, newState, moved);
            // Flag 3 updates neighbours and sends the change to clients.
            if (cb != null) level.method_8652(pos, cb, 3);
        } else {
            super.method_9536(state, level, pos, newState, moved);
        }
    }

    @Override
    public class_1799 method_9574(class_4538 level, class_2338 pos, class_2680 state) {
        // Pick-block gives the cloth, not the covered block.
        return new class_1799(this);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // FINE is declared here because sneakRotate ignores any state without it.
        builder.method_11667(field_11177, DecoBlock.FINE);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
            class_3965 hit) {
        class_1269 rot = DecoBlock.sneakRotate(state, level, pos, player);
        if (rot != null) {
            // Also advance the covered block's own fine value and save it back into
            // the block entity, so the restored block matches the rotation.
            if (!level.field_9236 && level.method_8321(pos) instanceof ClothCoverBlockEntity be) {
                class_2680 cb = be.getCovered();
                if (cb.method_28498(DecoBlock.FINE))
                    be.setCovered(DecoBlock.advanceFine(cb));
            }
            return rot;
        }
        return super.method_55766(state, level, pos, player, hit);
    }
}
