// Stand-in for the model loading of Minecraft with Fabric's model-loading API, not the real thing: only what the mod uses, plainly done.
package net.fabricmc.fabric.impl.client.model.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1087;
import net.minecraft.class_1058;
import net.minecraft.class_1091;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_7923;
import net.minecraft.class_806;
import net.minecraft.class_809;

/**
 * One model load: building it runs every registered plugin with a fresh context, as a resource reload does;
 * {@link #afterBake} then passes a baked model through the after-bake modifiers those plugins registered, and
 * {@link #loadBlockModels} does the client's block model loading with it.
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

    /** What one block model load found: states, states with a model, model ids no pack offers, models the plugins replaced. */
    public record BlockModels(int states, int resolved, int missingModels, int wrapped) {
    }

    /**
     * For every state of every block of {@code namespace}: reads the block's blockstate file
     * ({@code assets/<ns>/blockstates/<path>.json}) from the class loader's resources, picks the models the state uses,
     * looks each up in the packs the repository offers ({@code ns:path} -> {@code assets/ns/models/path.json}) and
     * passes the state's baked model through {@link #afterBake} under {@code <block id>#<variant>}.
     */
    public BlockModels loadBlockModels(class_3283 repository, String namespace) throws IOException {
        List<class_3262> packs = new ArrayList<>();
        for (class_3288 profile : repository.method_14441()) {
            packs.add(profile.method_14458());
        }
        Set<class_2960> missing = new HashSet<>();
        int states = 0, resolved = 0, wrapped = 0;
        try {
            for (class_2248 block : class_7923.field_41175) {
                class_2960 blockId = class_7923.field_41175.method_10221(block);
                if (!blockId.method_12836().equals(namespace)) {
                    continue;
                }
                JsonObject file = readBlockState(blockId);
                for (class_2680 state : block.method_9595().method_11662()) {
                    List<class_2960> models = file == null ? List.of() : variants(file, state).stream()
                            .map(v -> class_2960.method_60654(v.get("model").getAsString())).toList();
                    states++;
                    resolved += models.isEmpty() ? 0 : 1;
                    for (class_2960 model : models) {
                        class_2960 path = class_2960.method_60655(model.method_12836(),
                                "models/" + model.method_12832() + ".json");
                        if (packs.stream().allMatch(pack -> pack.method_14405(class_3264.field_14188, path) == null)) {
                            missing.add(model);
                        }
                    }
                    class_1087 baked = new Baked(models);
                    String variant = state.method_28501().stream().sorted(Comparator.comparing(class_2769::method_11899))
                            .map(p -> p.method_11899() + "=" + state.valueName(p)).collect(Collectors.joining(","));
                    wrapped += afterBake(baked, new class_1091(blockId, variant)) != baked ? 1 : 0;
                }
            }
        } finally {
            packs.forEach(class_3262::close);
        }
        return new BlockModels(states, resolved, missing.size(), wrapped);
    }

    private static JsonObject readBlockState(class_2960 blockId) throws IOException {
        String name = "assets/" + blockId.method_12836() + "/blockstates/" + blockId.method_12832() + ".json";
        InputStream in = StandInModelLoader.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * The model variants ({"model", "x", "y"}) {@code state} uses: the first variant whose key ("" or "prop=value,...", partial) the state matches,
     * plus every multipart part whose {@code when} it matches. A variant or an apply is one model object or an array.
     */
    public static List<JsonObject> variants(JsonObject file, class_2680 state) {
        List<JsonObject> models = new ArrayList<>();
        if (file.has("variants")) {
            for (Map.Entry<String, JsonElement> variant : file.getAsJsonObject("variants").entrySet()) {
                if (variant.getKey().isEmpty() || Arrays.stream(variant.getKey().split(","))
                        .allMatch(pair -> pair.split("=")[1].equals(value(state, pair.split("=")[0])))) {
                    addModels(variant.getValue(), models);
                    break;
                }
            }
        }
        if (file.has("multipart")) {
            for (JsonElement part : file.getAsJsonArray("multipart")) {
                JsonObject when = part.getAsJsonObject().getAsJsonObject("when");
                if (when == null || matches(when, state)) {
                    addModels(part.getAsJsonObject().get("apply"), models);
                }
            }
        }
        return models;
    }

    /** A multipart condition: {"OR": [...]}, {"AND": [...]}, or every listed property at one of its "a|b" values. */
    private static boolean matches(JsonObject when, class_2680 state) {
        if (when.has("OR")) {
            return when.getAsJsonArray("OR").asList().stream().anyMatch(c -> matches(c.getAsJsonObject(), state));
        }
        if (when.has("AND")) {
            return when.getAsJsonArray("AND").asList().stream().allMatch(c -> matches(c.getAsJsonObject(), state));
        }
        return when.entrySet().stream().allMatch(e ->
                Arrays.asList(e.getValue().getAsString().split("\\|")).contains(value(state, e.getKey())));
    }

    private static void addModels(JsonElement variant, List<JsonObject> models) {
        for (JsonElement model : variant.isJsonArray() ? variant.getAsJsonArray().asList() : List.of(variant)) {
            models.add(model.getAsJsonObject());
        }
    }

    /** The state's value of the property named {@code name}, as written in state strings; null when it has none. */
    private static String value(class_2680 state, String name) {
        for (class_2769<?> property : state.method_28501()) {
            if (property.method_11899().equals(name)) {
                return state.valueName(property);
            }
        }
        return null;
    }

    /** The baked model of one state as this stand-in makes it: the ids of the models it uses, no quads. */
    private record Baked(List<class_2960> models) implements class_1087 {
        @Override
        public List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random) {
            return List.of();
        }

        @Override
        public boolean method_4708() {
            return false;
        }

        @Override
        public boolean method_4712() {
            return false;
        }

        @Override
        public boolean method_24304() {
            return false;
        }

        @Override
        public boolean method_4713() {
            return false;
        }

        @Override
        public class_1058 method_4711() {
            return null;
        }

        @Override
        public class_809 method_4709() {
            return null;
        }

        @Override
        public class_806 method_4710() {
            return null;
        }
    }
}
