// Stand-in for Minecraft's Inventories (class_1262), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Stack lists to and from tags: "Items" is a list of the non-empty stacks, each with its "Slot". */
public final class class_1262 {
    private class_1262() {
    }

    /** writeNbt: always writes "Items" (empty list when nothing is held). */
    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 items = new class_2499();
        for (int slot = 0; slot < stacks.size(); slot++) {
            class_1799 stack = stacks.get(slot);
            if (!stack.method_7960()) {
                class_2487 entry = (class_2487) stack.method_57358(registries);
                entry.method_10567("Slot", (byte) slot);
                items.add(entry);
            }
        }
        nbt.method_10566("Items", items);
        return nbt;
    }

    /** readNbt: sets each listed stack into its slot; slots not listed are left as they are. */
    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 items = nbt.method_10554("Items", class_2520.COMPOUND_TYPE);
        for (int i = 0; i < items.size(); i++) {
            class_2487 entry = items.method_10602(i);
            int slot = entry.method_10571("Slot") & 255;
            if (slot < stacks.size()) {
                stacks.set(slot, class_1799.method_57359(registries, entry));
            }
        }
    }
}
