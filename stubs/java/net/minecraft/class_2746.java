// Stand-in for Minecraft's BooleanProperty (class_2746), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.List;

public class class_2746 extends class_2769<Boolean> {
    protected class_2746(String name) {
        super(name, Boolean.class, List.of(false, true));
    }

    /** of: values false, true (so a block's first state has every boolean false). */
    public static class_2746 method_11825(String name) {
        return new class_2746(name);
    }
}
