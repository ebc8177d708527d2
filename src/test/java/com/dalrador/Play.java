package com.dalrador;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3225;
import net.minecraft.class_3965;
import net.minecraft.class_7225;

/** A server world with one player, acting through the host's click and break order. */
public final class Play {
    /** The registries handed to block entity saves and loads (the stand-in's lookups need none). */
    public static final class_7225.class_7874 REGISTRIES = new class_7225.class_7874() {};

    public final class_1937 world = new class_1937(false);
    public final class_1657 player = new class_1657(world);

    public Play() {
        Boot.start();
    }

    /** A click on the given face of the cell at pos, at the face's centre. */
    public static class_3965 hit(class_2338 pos, class_2350 side) {
        return new class_3965(new class_243(pos.method_10263() + 0.5 + side.offsetX() * 0.5,
                pos.method_10264() + 0.5 + side.offsetY() * 0.5, pos.method_10260() + 0.5 + side.offsetZ() * 0.5),
                side, pos, false);
    }

    public Play hold(class_1935 item, int count) {
        player.method_6122(class_1268.field_5808, new class_1799(item, count));
        return this;
    }

    public Play holdNothing() {
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        return this;
    }

    public class_1799 hand() {
        return player.method_6047();
    }

    public class_1269 use(class_2338 pos, class_2350 side) {
        return class_3225.interactBlock(player, world, class_1268.field_5808, hit(pos, side));
    }

    public class_1269 use(class_2338 pos) {
        return use(pos, class_2350.field_11036);
    }

    /** Places one of the item at pos by clicking the (empty, replaceable) cell itself from above. */
    public class_2680 place(class_1935 item, class_2338 pos) {
        hold(item, 1);
        use(pos, class_2350.field_11036);
        return world.method_8320(pos);
    }

    public void breakBlock(class_2338 pos) {
        class_3225.tryBreakBlock(player, world, pos);
    }

    public class_2680 at(class_2338 pos) {
        return world.method_8320(pos);
    }

    /** The stacks lying in the world as item entities. */
    public List<class_1799> drops() {
        return world.entities().stream().filter(e -> e instanceof class_1542)
                .map(e -> ((class_1542) e).method_6983()).filter(s -> !s.method_7960()).toList();
    }
}
