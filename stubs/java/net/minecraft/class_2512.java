// Stand-in for Minecraft's NbtHelper (class_2512), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Block states to and from tags: {"Name": block id, "Properties": {property name: value name}}. */
public final class class_2512 {
    private class_2512() {
    }

    /** fromBlockState */
    public static class_2487 method_10686(class_2680 state) {
        class_2487 tag = new class_2487();
        tag.method_10582("Name", class_7923.field_41175.method_10221(state.method_26204()).toString());
        class_2487 properties = new class_2487();
        for (class_2769<?> property : state.method_28501()) {
            properties.method_10582(property.method_11899(), state.valueName(property));
        }
        if (!properties.method_33133()) {
            tag.method_10566("Properties", properties);
        }
        return tag;
    }

    /**
     * toBlockState: the block is looked up by id in the given lookup; an unknown block gives air's
     * default state; property names or values the block does not know are ignored.
     */
    public static class_2680 method_10681(class_7871<class_2248> blockLookup, class_2487 tag) {
        if (!tag.method_10573("Name", class_2520.STRING_TYPE)) {
            return class_2246.field_10124.method_9564();
        }
        class_2248 block;
        try {
            block = blockLookup.getById(class_2960.method_60654(tag.method_10558("Name"))).orElse(null);
        } catch (IllegalArgumentException malformedId) {
            block = null;
        }
        if (block == null) {
            return class_2246.field_10124.method_9564();
        }
        class_2680 state = block.method_9564();
        class_2487 properties = tag.method_10562("Properties");
        for (class_2769<?> property : state.method_28501()) {
            if (properties.method_10573(property.method_11899(), class_2520.STRING_TYPE)) {
                state = withParsed(state, property, properties.method_10558(property.method_11899()));
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 withParsed(class_2680 state, class_2769<T> property, String value) {
        return property.method_11900(value).map(v -> state.method_11657(property, v)).orElse(state);
    }
}
