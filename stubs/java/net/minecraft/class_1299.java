// Stand-in for Minecraft's EntityType (class_1299), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** A kind of entity: how to make one, its spawn group and its size. */
public class class_1299<T extends class_1297> {
    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final int maxTrackingRange;
    private final String name;

    private class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, int maxTrackingRange, String name) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.maxTrackingRange = maxTrackingRange;
        this.name = name;
    }

    /** create: a new entity of this type in the world (not yet spawned). */
    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    /** Plumbing: the size given to the builder. */
    public class_4048 getDimensions() {
        return dimensions;
    }

    @Override
    public String toString() {
        return "EntityType[" + name + "]";
    }

    /** EntityType.Builder */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private class_4048 dimensions = new class_4048(0.6F, 1.8F);
        private int maxTrackingRange = 5;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        /** create */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        /** dimensions */
        public class_1300<T> method_17687(float width, float height) {
            this.dimensions = new class_4048(width, height);
            return this;
        }

        /** maxTrackingRange */
        public class_1300<T> method_27299(int range) {
            this.maxTrackingRange = range;
            return this;
        }

        /** build */
        public class_1299<T> method_5905(String name) {
            return new class_1299<>(factory, spawnGroup, dimensions, maxTrackingRange, name);
        }
    }

    /** EntityType.EntityFactory */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
