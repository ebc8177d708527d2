// Stand-in for Fabric API's ModelModifier (fabric-model-loading-api-v1), not the real thing: only what the mod uses, plainly done.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.class_1087;
import net.minecraft.class_1091;

/** Model modifier callback types. */
public final class ModelModifier {
    private ModelModifier() {}

    /** Runs on each model just after it is baked; returns the model to use instead (may be the same, or null). */
    @FunctionalInterface
    public interface AfterBake {
        class_1087 modifyModelAfterBake(class_1087 model, Context context);

        /** About the model being baked. */
        interface Context {
            /** The top-level model id (block state variant or item "inventory" model), or null for other models. */
            class_1091 topLevelId();
        }
    }
}
