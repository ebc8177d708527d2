/*
 * Initializing with only an unrecognised CIT pack must register nothing and generate no files. It
 * must also report this through a WARN line on standard error.
 */
package com.dalrador;

import static org.junit.jupiter.api.Assertions.*;

import com.dalrador.runtime.CitFurniture;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NoPackTest {
    @Test
    void withoutASupportedPackNothingIsRegistered(@TempDir Path gameDir) throws Exception {
        // a CIT pack that matches no fingerprint is only a texture base
        Files.createDirectories(gameDir.resolve("resourcepacks/other/assets/minecraft/optifine/cit"));
        Files.writeString(gameDir.resolve("resourcepacks/other/assets/minecraft/optifine/cit/chair.properties"), "type=item");
        System.setProperty("fabric.gameDir", gameDir.toString());
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        // Standard error is captured to read the warning and is restored in finally, so a failing
        // initialization does not leave it redirected for later tests.
        System.setErr(new PrintStream(err, true));
        try {
            new DalraDor().onInitialize();
        } finally {
            System.setErr(old);
        }
        assertTrue(CitFurniture.noPacksFound());
        assertTrue(err.toString().contains("WARN"), err.toString());
        assertTrue(err.toString().contains("no supported CIT pack installed"));
        // Both the mod's block list and the generated file map must be empty.
        assertTrue(ModBlocks.ALL.isEmpty());
        assertTrue(CitFurniture.generatedFiles().isEmpty());
        // Neither the chair id nor the shelf_top id may be in the block registry.
        assertFalse(class_7923.field_41175.containsId(class_2960.method_60655("dalrador", "chair")));
        assertFalse(class_7923.field_41175.containsId(class_2960.method_60655("dalrador", "shelf_top")));
    }
}
