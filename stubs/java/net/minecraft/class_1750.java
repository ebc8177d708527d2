// Stand-in for Minecraft's ItemPlacementContext (class_1750), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/**
 * Where a block would go: the clicked cell when its state is replaceable, else the next cell
 * along the clicked face.
 */
public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    private final boolean replacingClicked;

    public class_1750(class_1838 context) {
        this(context.world, context.player, context.hand, context.stack, context.hit);
    }

    public class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        this.replacingClicked = world.method_8320(hit.method_17777()).method_45474();
        this.placementPos = replacingClicked ? hit.method_17777() : hit.method_17777().method_10093(hit.method_17780());
    }

    /**
     * offset: a context aimed at {@code pos} through its {@code side} face (hit at the middle of that
     * face), so it places at pos when pos is replaceable, else next to it.
     */
    public static class_1750 method_16355(class_1750 context, class_2338 pos, class_2350 side) {
        class_2338 next = pos.method_10093(side);
        class_243 face = new class_243((pos.method_10263() + next.method_10263()) / 2.0 + 0.5,
                (pos.method_10264() + next.method_10264()) / 2.0 + 0.5,
                (pos.method_10260() + next.method_10260()) / 2.0 + 0.5);
        return new class_1750(context.world, context.player, context.hand, context.stack,
                new class_3965(face, side, pos, false));
    }

    /** getBlockPos: where the block goes. */
    @Override
    public class_2338 method_8037() {
        return placementPos;
    }

    /** canPlace: the placement cell can take a block (its state is replaceable). */
    public boolean method_7716() {
        return replacingClicked || world.method_8320(placementPos).method_45474();
    }
}
