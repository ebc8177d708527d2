// Stand-in for Minecraft's ServerPlayerInteractionManager (class_3225), not the real thing: the server's order for a player's block click and break, and block loot, plainly done.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Static plumbing: what the server does when a player right-clicks or breaks a block. */
public final class class_3225 {
    private class_3225() {
    }

    /**
     * A right-click on a block: sneaking with anything in either hand skips the block; otherwise the
     * state's onUseWithItem, then (on PASS_TO_DEFAULT_BLOCK_INTERACTION with the main hand) its
     * onUse; then the held stack's useOnBlock (a creative player keeps the count).
     */
    public static class_1269 interactBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hit) {
        class_2680 state = world.method_8320(hit.method_17777());
        class_1799 stack = player.method_5998(hand);
        boolean holding = !player.method_6047().method_7960() || !player.method_6079().method_7960();
        if (!(player.method_5715() && holding)) {
            class_9062 r = state.method_55780(stack, world, player, hand, hit);
            if (r.isAccepted()) {
                return r.method_55645();
            }
            if (r == class_9062.field_47731 && hand == class_1268.field_5808) {
                class_1269 a = state.method_55781(world, player, hit);
                if (a.method_23665()) {
                    return a;
                }
            }
        }
        if (!stack.method_7960()) {
            class_1838 context = new class_1838(player, hand, hit);
            if (player.method_7337()) {
                int count = stack.method_7947();
                class_1269 result = stack.method_7981(context);
                stack.method_7939(count);
                return result;
            }
            return stack.method_7981(context);
        }
        return class_1269.field_5811;
    }

    /**
     * A break: the block's onBreak, the block removed, then (unless creative) the loot of the state
     * onBreak answered dropped at the position. False when there was nothing to break.
     */
    public static boolean tryBreakBlock(class_1657 player, class_1937 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        class_2680 broken = state.method_26204().method_9576(world, pos, state, player);
        boolean removed = world.method_8650(pos, false);
        if (player.method_7337()) {
            return true;
        }
        if (removed) {
            dropBlockLoot(world, pos, broken);
        }
        return true;
    }

    /** Spawns the stacks of {@link #blockDrops} at the position (on the server). */
    public static void dropBlockLoot(class_1937 world, class_2338 pos, class_2680 state) {
        if (world.field_9236) {
            return;
        }
        for (class_1799 stack : blockDrops(state)) {
            class_2248.method_9577(world, pos, stack);
        }
    }

    /**
     * The stacks a broken block leaves: one of each {@code minecraft:item} entry in the pools of
     * {@code data/<namespace>/loot_table/blocks/<path>.json} on the class path; nothing when the
     * block drops nothing or has no such file.
     */
    public static List<class_1799> blockDrops(class_2680 state) {
        List<class_1799> drops = new ArrayList<>();
        class_2248 block = state.method_26204();
        if (block.dropsNothing()) {
            return drops;
        }
        class_2960 id = class_7923.field_41175.method_10221(block);
        if (id == null) {
            return drops;
        }
        String path = "data/" + id.method_12836() + "/loot_table/blocks/" + id.method_12832() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = class_3225.class.getClassLoader();
        }
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) {
                return drops;
            }
            JsonObject table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray pools = table.has("pools") ? table.getAsJsonArray("pools") : new JsonArray();
            for (JsonElement pool : pools) {
                JsonObject p = pool.getAsJsonObject();
                JsonArray entries = p.has("entries") ? p.getAsJsonArray("entries") : new JsonArray();
                for (JsonElement entry : entries) {
                    JsonObject e = entry.getAsJsonObject();
                    if (e.has("type") && "minecraft:item".equals(e.get("type").getAsString()) && e.has("name")) {
                        class_1792 item = class_7923.field_41178.method_10223(parseId(e.get("name").getAsString()));
                        class_1799 stack = new class_1799(item);
                        if (!stack.method_7960()) {
                            drops.add(stack);
                        }
                    }
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException("reading " + path, ex);
        }
        return drops;
    }

    private static class_2960 parseId(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? class_2960.method_60656(text)
                : class_2960.method_60655(text.substring(0, colon), text.substring(colon + 1));
    }
}
