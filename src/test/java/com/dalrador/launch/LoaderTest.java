/*
 * Each test starts the game through the Fabric launcher with a game folder and, optionally, a job
 * class and its arguments to run inside. stubs/run holds resource packs, while a fresh temp folder
 * holds none. The last test runs a plain launch, captures standard output and parses the summary
 * line of block state and model counts from it.
 */
package com.dalrador.launch;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.impl.launch.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mixin jobs and the client's block model loading, started as the loader starts the game: the jobs run in the
 * launcher's class loader (mixins applied by Mixin), so this class names no game class itself.
 */
class LoaderTest {
    /**
     * Resolved against the test's working directory once, so every launch gets the same absolute
     * path.
     */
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

    @Test
    void everyBlockStateGetsModelsThePacksOfferWrappedByThePlugin() throws Exception {
        // System.out is swapped to capture what the launch prints, and it is restored in finally
        // even when the launch throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Launcher.launch("--gameDir", RUN);
        } finally {
            System.setOut(out);
        }
        // For example, "block states: 120, resolved: 120, missing models: 0, wrapped by plugins:
        // 120" passes. Fewer resolved or wrapped states, or any missing model, fails.
        Matcher counts = Pattern.compile("block states: (\\d+), resolved: (\\d+), missing models: (\\d+), "
                + "wrapped by plugins: (\\d+)").matcher(printed.toString());
        assertTrue(counts.find(), printed.toString());
        assertTrue(Integer.parseInt(counts.group(1)) > 0);
        assertEquals(counts.group(1), counts.group(2), "every state resolved");
        assertEquals("0", counts.group(3), "no model missing");
        assertEquals(counts.group(1), counts.group(4), "every block model wrapped");
    }
}
