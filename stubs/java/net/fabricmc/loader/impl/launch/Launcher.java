// Stand-in for Fabric Loader's launcher (Knot), not the real thing: reads fabric.mod.json, starts Mixin, runs the mods.
package net.fabricmc.loader.impl.launch;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Starts the mods as Fabric Loader does on a client:
 * {@code [--gameDir <dir>] [<main class> [args...]]}.
 * <ol>
 * <li>reads every {@code fabric.mod.json} on the class path (entrypoints "main"/"client", "mixins");</li>
 * <li>starts Mixin once per JVM through {@link StandInMixinService} (side CLIENT, phase DEFAULT);</li>
 * <li>makes a fresh {@link GameClassLoader} for this launch and sets {@code fabric.gameDir} while it runs;</li>
 * <li>runs the "main" entrypoints, then the "client" ones, then {@code <main class>.main(args)} inside that loader,
 *     by default the stand-in client ({@link #STAND_IN_CLIENT}), which lists the packs the client offers.</li>
 * </ol>
 * Each launch gets its own loader, so the game's statics (registries, generated files) start fresh; Mixin and its
 * configs are shared by all launches in the JVM. A failure anywhere is thrown out of {@link #launch}.
 */
public final class Launcher {

    public static final String STAND_IN_CLIENT = "net.fabricmc.loader.impl.game.StandInClient";

    private static IMixinTransformer transformer;

    private Launcher() {
    }

    /** A mod's metadata as read from its fabric.mod.json. */
    record ModInfo(String id, List<String> mainEntrypoints, List<String> clientEntrypoints, List<String> mixinConfigs) {
    }

    public static void main(String[] args) throws Exception {
        launch(args);
    }

    /**
     * Starts the game once; returns the class loader it ran in (for reflection by callers).
     * Options: {@code --gameDir <dir>} (default: the working directory); then an optional main class to run inside
     * the loader instead of the stand-in client, followed by its arguments.
     */
    public static synchronized ClassLoader launch(String... args) throws Exception {
        String gameDirArg = null;
        int i = 0;
        while (i < args.length && args[i].startsWith("--")) {
            if (args[i].equals("--gameDir") && i + 1 < args.length) {
                gameDirArg = args[i + 1];
                i += 2;
            } else {
                throw new IllegalArgumentException("unknown option or missing value: " + args[i]);
            }
        }
        String mainClass = i < args.length ? args[i++] : STAND_IN_CLIENT;
        String[] mainArgs = Arrays.copyOfRange(args, i, args.length);

        Path gameDir = Path.of(gameDirArg == null ? "" : gameDirArg).toAbsolutePath().normalize();

        ClassLoader parent = Launcher.class.getClassLoader();
        List<ModInfo> mods = readMods(parent);
        IMixinTransformer mixin = startMixin(mods);

        List<String> extra = new ArrayList<>();
        if (!mainClass.equals(STAND_IN_CLIENT)) {
            // the given main class and its package are defined by the game loader too
            int dot = mainClass.lastIndexOf('.');
            extra.add(dot < 0 ? mainClass : mainClass.substring(0, dot + 1));
        }
        GameClassLoader loader = new GameClassLoader(parent, mixin, extra);
        StandInMixinService.setGameLoader(loader);

        System.out.println("[stand-in loader] game dir " + gameDir);
        for (ModInfo mod : mods) {
            System.out.println("[stand-in loader] mod " + mod.id() + ": entrypoints main " + mod.mainEntrypoints()
                    + ", client " + mod.clientEntrypoints() + ", mixins " + mod.mixinConfigs());
        }

        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        String previousGameDir = System.getProperty("fabric.gameDir");
        System.setProperty("fabric.gameDir", gameDir.toString());
        thread.setContextClassLoader(loader);
        try {
            for (ModInfo mod : mods) {
                runEntrypoints(loader, mod.mainEntrypoints(), "net.fabricmc.api.ModInitializer", "onInitialize");
            }
            for (ModInfo mod : mods) {
                runEntrypoints(loader, mod.clientEntrypoints(), "net.fabricmc.api.ClientModInitializer",
                        "onInitializeClient");
            }
            Method main = Class.forName(mainClass, true, loader).getMethod("main", String[].class);
            invoke(main, null, (Object) mainArgs);
        } finally {
            thread.setContextClassLoader(previous);
            if (previousGameDir == null) {
                System.clearProperty("fabric.gameDir");
            } else {
                System.setProperty("fabric.gameDir", previousGameDir);
            }
        }
        return loader;
    }

    static List<ModInfo> readMods(ClassLoader loader) throws Exception {
        List<ModInfo> mods = new ArrayList<>();
        Enumeration<URL> found = loader.getResources("fabric.mod.json");
        for (URL url : Collections.list(found)) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
                mods.add(new ModInfo(json.get("id").getAsString(),
                        strings(entrypoints.get("main")), strings(entrypoints.get("client")),
                        strings(json.get("mixins"))));
            } catch (RuntimeException e) {
                throw new IllegalStateException("unreadable fabric.mod.json at " + url, e);
            }
        }
        return mods;
    }

    private static List<String> strings(JsonElement element) {
        List<String> out = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement e : (JsonArray) element) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** Bootstraps Mixin on the first launch of this JVM (it can only be started once) and makes its transformer. */
    private static IMixinTransformer startMixin(List<ModInfo> mods) {
        if (transformer != null) {
            return transformer;
        }
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (ModInfo mod : mods) {
            for (String config : mod.mixinConfigs()) {
                Mixins.addConfiguration(config);
            }
        }
        StandInMixinService.gotoPhase(MixinEnvironment.Phase.INIT);
        StandInMixinService.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        transformer = StandInMixinService.createTransformer();
        return transformer;
    }

    private static void runEntrypoints(ClassLoader loader, List<String> classes, String type, String method)
            throws Exception {
        Class<?> entrypointType = Class.forName(type, true, loader);
        Method call = entrypointType.getMethod(method);
        for (String name : classes) {
            Class<?> c = Class.forName(name, true, loader);
            if (!entrypointType.isAssignableFrom(c)) {
                throw new IllegalStateException(name + " is not a " + type);
            }
            invoke(call, invokeConstructor(c));
        }
    }

    private static Object invokeConstructor(Class<?> c) throws Exception {
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    private static void invoke(Method method, Object target, Object... args) throws Exception {
        try {
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    /** The exception thrown by the called code itself (errors are rethrown as they are). */
    private static Exception unwrap(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof Error error) {
            throw error;
        }
        return cause instanceof Exception ex ? ex : e;
    }
}
