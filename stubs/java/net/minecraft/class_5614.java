// Stand-in for Minecraft's BlockEntityRendererFactory (class_5614), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/** Makes a block entity renderer from the client's renderer context. */
@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5614.class_5615 ctx);

    /** Stand-in of BlockEntityRendererFactory.Context: hands renderers the client's item renderer. */
    class class_5615 {
        private final class_918 itemRenderer;

        public class_5615(class_918 itemRenderer) {
            this.itemRenderer = itemRenderer;
        }

        /** getItemRenderer. */
        public class_918 method_43335() {
            return itemRenderer;
        }
    }
}
