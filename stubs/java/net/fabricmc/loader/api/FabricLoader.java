// Stand-in for Fabric Loader's FabricLoader, not the real thing: only the game directory the mod asks for.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {

    /** The loader; its game directory is system property {@code fabric.gameDir} (set by the launcher), else the working directory. */
    static FabricLoader getInstance() {
        return () -> {
            String dir = System.getProperty("fabric.gameDir");
            return Path.of(dir == null ? "" : dir).toAbsolutePath().normalize();
        };
    }

    Path getGameDir();
}
