// Stand-in for Minecraft's AbstractBlock (class_4970), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

/** The overridable block behaviour, with the host's defaults, and the settings a block is made with. */
public abstract class class_4970 implements class_1935 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    /** createCodec: the stand-in codec is an empty marker. */
    protected static <B extends class_4970> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return new MapCodec<>() {
        };
    }

    /** getCodec */
    protected abstract MapCodec<? extends class_4970> method_53969();

    /** Whether breaking this block drops nothing (settings method_42327). */
    public boolean dropsNothing() {
        return settings.dropsNothing;
    }

    /** getOutlineShape: a full cube unless a block says otherwise. */
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    /** getCollisionShape: the outline unless a block says otherwise. */
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9530(state, world, pos, context);
    }

    /** getStateForNeighborUpdate: keeps the state. */
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    /** canPlaceAt */
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    /** canPathfindThrough */
    protected boolean method_9516(class_2680 state, class_10 type) {
        return false;
    }

    /** getRenderType */
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** onBlockAdded */
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    /** onStateReplaced: the block entity goes when the block changes. */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_31709() && !state.method_27852(newState.method_26204())) {
            world.method_8544(pos);
        }
    }

    /** onUseWithItem: leaves the click to the block's plain use. */
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    /** onUse */
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** Settings: a builder whose methods return it, keeping only what the stand-in reads. */
    public static class class_2251 {
        private class_2498 soundGroup;
        private ToIntFunction<class_2680> luminance = state -> 0;
        private boolean dropsNothing;
        private boolean replaceable;

        private class_2251() {
        }

        /** create */
        public static class_2251 method_9637() {
            return new class_2251();
        }

        /** mapColor */
        public class_2251 method_31710(class_3620 color) {
            return this;
        }

        /** strength */
        public class_2251 method_9632(float strength) {
            return this;
        }

        /** sounds */
        public class_2251 method_9626(class_2498 group) {
            this.soundGroup = group;
            return this;
        }

        /** nonOpaque */
        public class_2251 method_22488() {
            return this;
        }

        /** luminance: the light level per state. */
        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        /** dropsNothing */
        public class_2251 method_42327() {
            this.dropsNothing = true;
            return this;
        }

        /** replaceable: placing a block into this one replaces it (as with air). */
        public class_2251 replaceable() {
            this.replaceable = true;
            return this;
        }
    }

    /** AbstractBlockState: the block-facing side of a state, mostly handing over to the block. */
    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        private class_2680 self() {
            return (class_2680) this;
        }

        /** getBlock */
        public class_2248 method_26204() {
            return owner;
        }

        /** isOf */
        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        /** isAir */
        public boolean method_26215() {
            return owner == class_2246.field_10124;
        }

        /** isReplaceable */
        public boolean method_45474() {
            return owner.settings.replaceable;
        }

        /** hasBlockEntity */
        public boolean method_31709() {
            return owner instanceof class_2343;
        }

        /** getSoundGroup (stone when the block set none). */
        public class_2498 method_26231() {
            return owner.settings.soundGroup != null ? owner.settings.soundGroup : class_2498.field_11544;
        }

        /** The light this state gives off: the block's luminance function applied to it. */
        public int getLuminance() {
            return owner.settings.luminance.applyAsInt(self());
        }

        /** getOutlineShape */
        public class_265 method_26218(class_1922 world, class_2338 pos) {
            return owner.method_9530(self(), world, pos, class_3726.method_16194());
        }

        public class_265 method_26172(class_1922 world, class_2338 pos, class_3726 context) {
            return owner.method_9530(self(), world, pos, context);
        }

        /** getCollisionShape */
        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return owner.method_9549(self(), world, pos, class_3726.method_16194());
        }

        public class_265 method_26194(class_1922 world, class_2338 pos, class_3726 context) {
            return owner.method_9549(self(), world, pos, context);
        }

        /** canPlaceAt */
        public boolean method_26184(class_4538 world, class_2338 pos) {
            return owner.method_9558(self(), world, pos);
        }

        /** onUseWithItem */
        public class_9062 method_55780(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
            return owner.method_55765(stack, self(), world, hit.method_17777(), player, hand, hit);
        }

        /** onUse */
        public class_1269 method_55781(class_1937 world, class_1657 player, class_3965 hit) {
            return owner.method_55766(self(), world, hit.method_17777(), player, hit);
        }

        public class_2680 getStateForNeighborUpdate(class_2350 direction, class_2680 neighborState, class_1936 world,
                                                    class_2338 pos, class_2338 neighborPos) {
            return owner.method_9559(self(), direction, neighborState, world, pos, neighborPos);
        }

        public void onBlockAdded(class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
            owner.method_9615(self(), world, pos, oldState, notify);
        }

        public void onStateReplaced(class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
            owner.method_9536(self(), world, pos, newState, moved);
        }
    }
}
