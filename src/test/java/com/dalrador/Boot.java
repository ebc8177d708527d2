package com.dalrador;

import java.nio.file.Path;

import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Starts the mod once per test JVM as the loader would: game dir with the stand-in CIT packs, then onInitialize. */
public final class Boot {
    public static final Path RUN = Path.of("stubs/run").toAbsolutePath();
    private static boolean started;

    public static synchronized void start() {
        if (started) return;
        started = true;
        System.setProperty("fabric.gameDir", RUN.toString());
        new DalraDor().onInitialize();
    }

    public static class_2248 block(String id) {
        start();
        return class_7923.field_41175.method_10223(class_2960.method_60655("dalrador", id));
    }

    public static class_1792 item(String id) {
        start();
        return class_7923.field_41178.method_10223(class_2960.method_60655("dalrador", id));
    }

    private Boot() {}
}
