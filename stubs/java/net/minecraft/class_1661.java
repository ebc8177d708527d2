// Stand-in for Minecraft's PlayerInventory (class_1661), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/**
 * A player's 36 main slots. The player's hand stacks are kept by the player itself, not in these
 * slots.
 */
public class class_1661 {
    public static final int MAIN_SIZE = 36;

    /** player */
    public final class_1657 field_7546;
    /** main */
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(MAIN_SIZE, class_1799.field_8037);

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /**
     * insertStack: tops up stacks of the same item, then fills empty slots, each up to the stack's
     * max count. The passed stack shrinks by what went in; true when all of it went in.
     */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        int max = stack.method_7914();
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int slot = 0; slot < MAIN_SIZE && !stack.method_7960(); slot++) {
                class_1799 held = field_7547.get(slot);
                if (pass == 0 && !held.method_7960() && held.method_7909() == stack.method_7909() && held.method_7947() < max) {
                    int moved = Math.min(max - held.method_7947(), stack.method_7947());
                    held.method_7939(held.method_7947() + moved);
                    stack.method_7934(moved);
                } else if (pass == 1 && held.method_7960()) {
                    int moved = Math.min(max, stack.method_7947());
                    field_7547.set(slot, stack.method_46651(moved));
                    stack.method_7934(moved);
                }
            }
        }
        return stack.method_7960();
    }
}
