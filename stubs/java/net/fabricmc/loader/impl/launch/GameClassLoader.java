// Stand-in for Fabric Loader's Knot class loader, not the real thing: defines game and mod classes, passing them through Mixin.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Defines the game's and the mods' classes itself (their bytes go through Mixin's transformer first) and leaves
 * the JDK, the libraries and the launcher to its parent. Resources come from the parent.
 */
final class GameClassLoader extends ClassLoader {

    /** Packages defined here: the stand-in game, the mod, Fabric API and loader API stand-ins, DFU stand-ins. */
    static final List<String> GAME_PACKAGES = List.of(
            "net.minecraft.", "com.dalrador.", "com.mojang.", "net.fabricmc.api.", "net.fabricmc.fabric.",
            "net.fabricmc.loader.impl.game.");

    static {
        registerAsParallelCapable();
    }

    private final IMixinTransformer transformer;
    private final List<String> prefixes;

    GameClassLoader(ClassLoader parent, IMixinTransformer transformer, List<String> extraPrefixes) {
        super("stand-in-game", parent);
        this.transformer = transformer;
        this.prefixes = new ArrayList<>(GAME_PACKAGES);
        this.prefixes.addAll(extraPrefixes);
    }

    private boolean isGameClass(String name) {
        for (String prefix : prefixes) {
            if (name.startsWith(prefix) || name.equals(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGameClass(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                c = defineGameClass(name);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    private Class<?> defineGameClass(String name) throws ClassNotFoundException {
        byte[] bytes;
        try {
            bytes = readClassBytes(getParent(), name);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        // Mixin applies the mixins targeting this class (or generates a class it owns when bytes is null).
        byte[] out = transformer.transformClassBytes(name, name, bytes);
        if (out == null) {
            throw new ClassNotFoundException(name);
        }
        int dot = name.lastIndexOf('.');
        if (dot > 0 && getDefinedPackage(name.substring(0, dot)) == null) {
            try {
                definePackage(name.substring(0, dot), null, null, null, null, null, null, null);
            } catch (IllegalArgumentException definedMeanwhile) {
                // another thread defined it first
            }
        }
        return defineClass(name, out, 0, out.length);
    }

    /** The class file of {@code name} (binary name) as found by {@code loader}, or null. */
    static byte[] readClassBytes(ClassLoader loader, String name) throws IOException {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
