// Stand-in for Fabric API's FabricItemGroup, not the real thing: only what the mod uses, plainly done.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1761;

public final class FabricItemGroup {
    private FabricItemGroup() {
    }

    /** builder: a vanilla item group builder. */
    public static class_1761.class_7913 builder() {
        return new class_1761.class_7913();
    }
}
