// Stand-in for Minecraft's BlockState (class_2680), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.Map;

public final class class_2680 extends class_4970.class_4971 {
    /** Made only by a block's state manager, one per combination of property values. */
    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
        super(block, entries);
    }
}
