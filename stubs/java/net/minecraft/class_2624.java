// Stand-in for Minecraft's LockableContainerBlockEntity (class_2624), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A block entity that is an inventory over the list from {@link #method_11282()} and opens a titled menu. */
public abstract class class_2624 extends class_2586 implements class_1263, class_3908 {
    protected class_2624(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    /** getHeldStacks */
    protected abstract class_2371<class_1799> method_11282();

    /** setHeldStacks */
    protected abstract void method_11281(class_2371<class_1799> stacks);

    /** getContainerName */
    protected abstract class_2561 method_17823();

    /** createScreenHandler */
    protected abstract class_1703 method_5465(int syncId, class_1661 playerInventory);

    @Override
    public boolean method_5442() {
        for (class_1799 stack : method_11282()) {
            if (!stack.method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return method_11282().get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        method_11282().set(slot, stack);
        method_5431();
    }

    @Override
    public void method_5448() {
        method_11282().clear();
    }

    /** No custom names in the stand-in: the title is the container name. */
    @Override
    public class_2561 method_5476() {
        return method_17823();
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return method_5465(syncId, playerInventory);
    }
}
