// Stand-in for Minecraft's ItemGroup (class_1761), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/** A creative tab: a name, an icon and a collector that lists its stacks. */
public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;
    private class_1799 icon;

    class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    /** getIcon: asked of the supplier the first time, then kept. */
    public class_1799 getIcon() {
        if (icon == null) icon = iconSupplier.get();
        return icon;
    }

    /**
     * The tab's stacks: runs the entry collector into a fresh list. As in Minecraft, a stack that is
     * not exactly one item, or a second stack of the same item, throws from the add.
     */
    public List<class_1799> getDisplayStacks() {
        List<class_1799> stacks = new ArrayList<>();
        entryCollector.accept(new class_8128(), stack -> {
            if (stack.method_7947() != 1) {
                throw new IllegalArgumentException("Stack size must be exactly 1: " + stack);
            }
            for (class_1799 s : stacks) {
                if (s.method_7909() == stack.method_7909()) {
                    throw new IllegalStateException("Accidentally adding the same item stack twice " + stack);
                }
            }
            stacks.add(stack);
        });
        return Collections.unmodifiableList(stacks);
    }

    /** Builder */
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43470("");
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> { };

        public class_7913() {
        }

        /** displayName */
        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        /** icon */
        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            this.iconSupplier = iconSupplier;
            return this;
        }

        /** entries */
        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        /** build */
        public class_1761 method_47324() {
            return new class_1761(displayName, iconSupplier, entryCollector);
        }
    }

    /** EntryCollector */
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    /** Entries */
    @FunctionalInterface
    public interface class_7704 {
        /** Plumbing: adds one stack to the tab. */
        void addStack(class_1799 stack);

        /** add: one of the item. */
        default void method_45421(class_1935 item) {
            addStack(new class_1799(item));
        }
    }

    /** DisplayContext (the stand-in has no feature flags or permissions to pass). */
    public record class_8128() {
    }
}
