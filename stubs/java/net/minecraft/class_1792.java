// Stand-in for Minecraft's Item (class_1792), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** The block item of each block, filled by the {@link class_1747} constructor (read by {@code class_2248.method_8389}). */
    public static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    /** asItem */
    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** useOnBlock: a plain item does nothing with a block. */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    /** The most of this item one stack holds. */
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    /** Settings */
    public static class class_1793 {
        int maxCount = 64;

        public class_1793() {
        }

        /** maxCount: 1 to 99. */
        public class_1793 method_7889(int maxCount) {
            if (maxCount < 1 || maxCount > 99) throw new IllegalArgumentException("Item max count must be 1 to 99: " + maxCount);
            this.maxCount = maxCount;
            return this;
        }
    }
}
