// Stand-in for Minecraft's Registries (class_7923), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * The global registries. Loading this class creates them and then loads the vanilla blocks
 * ({@link class_2246}) and items ({@link class_1802}), so vanilla content is registered before the mod's.
 */
public final class class_7923 {
    private class_7923() {
    }

    /** BLOCK, defaulted to {@code minecraft:air}. */
    public static final class_7922<class_2248> field_41175 = new Defaulted<>("block", "air");
    /** ITEM, defaulted to {@code minecraft:air}. */
    public static final class_7922<class_1792> field_41178 = new Defaulted<>("item", "air");
    /** ENTITY_TYPE, defaulted to {@code minecraft:pig} (which the stand-in does not have: unknown ids give null). */
    public static final class_7922<class_1299<?>> field_41177 = new Defaulted<>("entity_type", "pig");
    /** BLOCK_ENTITY_TYPE */
    public static final class_2378<class_2591<?>> field_41181 = new Simple<>("block_entity_type");
    /** ITEM_GROUP */
    public static final class_2378<class_1761> field_44687 = new Simple<>("item_group");

    static {
        // class_2246 registers its blocks at the end of its own loading; class_1802 makes their items.
        forceLoad(class_2246.class);
        forceLoad(class_1802.class);
    }

    private static void forceLoad(Class<?> c) {
        try {
            Class.forName(c.getName(), true, c.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain registry: ids and entries both ways, registration order kept. */
    public static class Simple<T> implements class_2378<T> {
        private final class_2960 name;
        private final Map<class_2960, T> byId = new LinkedHashMap<>();
        private final Map<T, class_2960> idOf = new IdentityHashMap<>();

        Simple(String name) {
            this.name = class_2960.method_60656(name);
        }

        @Override
        public void add(class_2960 id, T entry) {
            if (id == null || entry == null) throw new NullPointerException("null id or entry for " + name);
            if (byId.containsKey(id)) {
                throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + name);
            }
            if (idOf.containsKey(entry)) {
                throw new IllegalStateException("Adding duplicate value '" + entry + "' to registry " + name);
            }
            byId.put(id, entry);
            idOf.put(entry, id);
        }

        @Override
        public class_2960 method_10221(T entry) {
            return idOf.get(entry);
        }

        @Override
        public T method_10223(class_2960 id) {
            return byId.get(id);
        }

        @Override
        public boolean containsId(class_2960 id) {
            return byId.containsKey(id);
        }

        @Override
        public Iterator<T> iterator() {
            return Collections.unmodifiableCollection(byId.values()).iterator();
        }

        @Override
        public class_7225.class_7226<T> method_46771() {
            return id -> containsId(id) ? Optional.of(byId.get(id)) : Optional.empty();
        }

        @Override
        public String toString() {
            return "Registry[" + name + "]";
        }
    }

    /** A registry answering its default entry for an unknown id, and the default id for an unknown entry. */
    public static class Defaulted<T> extends Simple<T> implements class_7922<T> {
        private final class_2960 defaultId;

        Defaulted(String name, String defaultPath) {
            super(name);
            this.defaultId = class_2960.method_60656(defaultPath);
        }

        @Override
        public class_2960 method_10221(T entry) {
            class_2960 id = super.method_10221(entry);
            return id != null ? id : defaultId;
        }

        @Override
        public T method_10223(class_2960 id) {
            T entry = id == null ? null : super.method_10223(id);
            return entry != null ? entry : super.method_10223(defaultId);
        }
    }
}
