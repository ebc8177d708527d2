// Stand-in for Fabric API's ModelLoadingPlugin (fabric-model-loading-api-v1), not the real thing: only what the mod uses, plainly done.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.impl.client.model.loading.StandInModelLoader;

/** Hooks into model loading; called once per model load with a fresh {@link Context}. */
@FunctionalInterface
public interface ModelLoadingPlugin {
    /** Keeps {@code plugin}; every later model load runs it. */
    static void register(ModelLoadingPlugin plugin) {
        StandInModelLoader.addPlugin(plugin);
    }

    void onInitializeModelLoader(Context pluginContext);

    /** What a plugin can hook during one model load. */
    interface Context {
        /** Listeners that may replace each baked model, run in registration order. */
        Event<ModelModifier.AfterBake> modifyModelAfterBake();
    }
}
