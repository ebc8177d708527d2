// Stand-in for Minecraft's BlockItem (class_1747), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.Objects;

/** The item of a block: using it on a block places that block. */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = Objects.requireNonNull(block, "block of a block item");
        BLOCK_ITEMS.put(block, this);
    }

    /** getBlock */
    public class_2248 method_7711() {
        return block;
    }

    /** useOnBlock: places the block. */
    @Override
    public class_1269 method_7884(class_1838 context) {
        return method_7712(new class_1750(context));
    }

    /**
     * place: the placement cell must be free; the context may be changed or refused by
     * {@link #method_16356}; the block's placement state must exist and stand there. The state is set
     * (flags 11), the block's onPlaced runs, its place sound plays, and one item is used unless the
     * player is creative; then SUCCESS.
     */
    public class_1269 method_7712(class_1750 context) {
        if (!context.method_7716()) return class_1269.field_5814;
        class_1750 ctx = method_16356(context);
        if (ctx == null) return class_1269.field_5814;
        class_2680 state = block.method_9605(ctx);
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        if (state == null || !state.method_26184(world, pos)) return class_1269.field_5814;
        if (!world.method_8652(pos, state, 11)) return class_1269.field_5814;
        class_1657 player = ctx.method_8036();
        class_1799 stack = ctx.method_8041();
        class_2680 placed = world.method_8320(pos);
        if (placed.method_27852(block)) {
            block.method_9567(world, pos, placed, player, stack);
        }
        class_2498 sounds = placed.method_26231();
        world.method_8396(player, pos, sounds.method_10598(), class_3419.field_15245,
                (sounds.method_10597() + 1.0F) / 2.0F, sounds.method_10599() * 0.8F);
        if (player == null || !player.method_7337()) {
            stack.method_7934(1);
        }
        return class_1269.field_5812;
    }

    /** getPlacementContext: the context to place with, or null to refuse. */
    public class_1750 method_16356(class_1750 context) {
        return context;
    }
}
