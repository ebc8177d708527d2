package com.dalrador.launch;

import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mixin jobs, started as the loader starts the game: the jobs run in the launcher's class loader
 * (mixins applied by Mixin), so this class names no game class itself.
 */
class LoaderTest {
    private static final String RUN = Path.of("stubs/run").toAbsolutePath().toString();

    @Test
    void generatedPackReachesTheClientsRepository() throws Exception {
        Launcher.launch("--gameDir", RUN, PackJob.class.getName(), "offered");
    }

    @Test
    void noGeneratedPackWithoutASupportedCitPack(@TempDir Path empty) throws Exception {
        Launcher.launch("--gameDir", empty.toString(), PackJob.class.getName(), "absent");
    }

    @Test
    void bedUnderAnOverlayRendersWithoutLegs() throws Exception {
        Launcher.launch("--gameDir", RUN, BedJob.class.getName());
    }
}
