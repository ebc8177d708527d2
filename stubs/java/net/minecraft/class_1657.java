// Stand-in for Minecraft's PlayerEntity (class_1657), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.OptionalInt;

/**
 * A concrete player: hands (from {@link class_1309}), an inventory, creative or not, the menu it
 * has open and the chat lines it was sent.
 */
public class class_1657 extends class_1309 {
    private static final class_1299<class_1657> TYPE = class_1299.class_1300.<class_1657>method_5903(
            (type, world) -> new class_1657(world), class_1311.field_17715)
            .method_17687(0.6F, 1.8F).method_5905("player");

    private final class_1661 inventory = new class_1661(this);
    private boolean creative;
    private int lastSyncId;
    private class_3908 openFactory;
    private class_1703 openHandler;
    private final List<class_2561> messages = new ArrayList<>();

    public class_1657(class_1937 world) {
        super(TYPE, world);
    }

    /** isCreative */
    public boolean method_7337() {
        return creative;
    }

    /** Plumbing: setCreative. */
    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /**
     * dropItem: the stack leaves from about eye height as an item entity, spawned on the server.
     * Null for an empty stack.
     */
    public class_1542 method_7328(class_1799 stack, boolean throwRandomly) {
        if (stack.method_7960()) {
            return null;
        }
        class_1937 world = method_37908();
        class_1542 item = new class_1542(world, method_23317(), method_23318() + 1.32, method_23321(), stack);
        if (!world.field_9236) {
            world.method_8649(item);
        }
        return item;
    }

    /** openHandledScreen: the factory's menu becomes the open one. */
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) {
            return OptionalInt.empty();
        }
        lastSyncId = lastSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(lastSyncId, inventory, this);
        if (handler == null) {
            return OptionalInt.empty();
        }
        openFactory = factory;
        openHandler = handler;
        return OptionalInt.of(lastSyncId);
    }

    /** Plumbing: the menu opened last by {@link #method_17355}, or null. */
    public class_1703 getOpenScreenHandler() {
        return openHandler;
    }

    /** Plumbing: what the open menu came from (its title is the factory's display name), or null. */
    public class_3908 getOpenScreenFactory() {
        return openFactory;
    }

    /** sendMessage: kept in order; {@code overlay} lines would go to the action bar. */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    /** Plumbing: the chat lines sent to this player so far (read-only view). */
    public List<class_2561> messages() {
        return Collections.unmodifiableList(messages);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }
}
