// Stand-in for the model loading of Minecraft with Fabric's model-loading API, not the real thing: only what the mod uses, plainly done.
package net.fabricmc.fabric.impl.client.model.loading;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1087;
import net.minecraft.class_1091;

/**
 * One model load: building it runs every registered plugin with a fresh context, as a resource reload does;
 * {@link #afterBake} then passes a baked model through the after-bake modifiers those plugins registered.
 */
public final class StandInModelLoader {
    private static final List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    private final Event<ModelModifier.AfterBake> afterBake = Event.create(listeners -> (model, context) -> {
        for (ModelModifier.AfterBake modifier : listeners) {
            model = modifier.modifyModelAfterBake(model, context);
        }
        return model;
    });

    public StandInModelLoader() {
        ModelLoadingPlugin.Context context = () -> afterBake;
        for (ModelLoadingPlugin plugin : PLUGINS) {
            plugin.onInitializeModelLoader(context);
        }
    }

    /** Called by {@link ModelLoadingPlugin#register}. */
    public static void addPlugin(ModelLoadingPlugin plugin) {
        PLUGINS.add(plugin);
    }

    /** The model to use for {@code model} baked for {@code topLevelId}, after every after-bake modifier in order. */
    public class_1087 afterBake(class_1087 model, class_1091 topLevelId) {
        ModelModifier.AfterBake.Context context = () -> topLevelId;
        return afterBake.invoker().modifyModelAfterBake(model, context);
    }
}
