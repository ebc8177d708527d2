/*
 * With the dump property set, initialization must write every generated resource file byte for
 * byte under dalrador_dump in the game directory.
 */
package com.dalrador;

import static org.junit.jupiter.api.Assertions.*;

import com.dalrador.runtime.CitFurniture;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DumpTest {
    @Test
    void dumpWritesTheGeneratedFilesUnderTheGameDir(@TempDir Path gameDir) throws Exception {
        // The temporary game directory links to the packs under Boot.RUN, so a supported pack is
        // found and there is something to dump.
        Files.createSymbolicLink(gameDir.resolve("resourcepacks"), Boot.RUN.resolve("resourcepacks"));
        System.setProperty("dalrador.dump", "true");
        System.setProperty("fabric.gameDir", gameDir.toString());
        new DalraDor().onInitialize();
        Map<String, byte[]> files = CitFurniture.generatedFiles();
        assertFalse(files.isEmpty());
        for (Map.Entry<String, byte[]> e : files.entrySet())
            assertArrayEquals(e.getValue(), Files.readAllBytes(gameDir.resolve("dalrador_dump").resolve(e.getKey())), e.getKey());
    }
}
