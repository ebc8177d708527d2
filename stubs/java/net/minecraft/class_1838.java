// Stand-in for Minecraft's ItemUsageContext (class_1838), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A held stack used on a block: who, with which hand and stack, and where the block was hit. */
public class class_1838 {
    final class_1937 world;
    final class_1657 player;
    final class_1268 hand;
    final class_1799 stack;
    final class_3965 hit;

    /** The player's world and the stack in that hand. */
    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    /** The player may be null (no one placing). */
    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    /** getWorld */
    public class_1937 method_8045() {
        return world;
    }

    /** getBlockPos: the clicked block. */
    public class_2338 method_8037() {
        return hit.method_17777();
    }

    /** getSide: the clicked face. */
    public class_2350 method_8038() {
        return hit.method_17780();
    }

    /** getHitPos: the exact point clicked. */
    public class_243 method_17698() {
        return hit.method_17784();
    }

    /** getHorizontalPlayerFacing: north when there is no player. */
    public class_2350 method_8042() {
        return player == null ? class_2350.field_11043 : player.method_5735();
    }

    /** getPlayer (nullable) */
    public class_1657 method_8036() {
        return player;
    }

    /** getStack */
    public class_1799 method_8041() {
        return stack;
    }
}
