/*
 * Runs the startup conversion and holds its outcome. bootstrap scans the game directory's
 * resourcepacks folder. When supported CIT data is found, it runs the model pipeline, emits item
 * models, registers runtime blocks, then publishes the generated path-to-bytes map. The two static
 * fields are the state read by generatedFiles and noPacksFound. generated stays an empty map until
 * bootstrap completes, which is what makes the pack-repository hook add no generated pack.
 */
package com.dalrador.runtime;

import com.dalrador.ModBlocks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

/**
 * 运行时家具驱动：扫描用户安装的 CIT 资源包 →
 * {@link ModelPipeline} 转换 → 生成物品模型、注册运行时方块。
 *
 * 生成的客户端文件保存在本类中，供 {@link #generatedFiles()} 读取。
 */
public final class CitFurniture {

    private static Map<String, byte[]> generated = Collections.emptyMap();
    /**
     * Only ever set to true, in bootstrap's no-pack branch.
     */
    private static boolean noPacks;

    private CitFurniture() {
    }

    /** 返回生成的资源文件 路径→字节；未 bootstrap 前为空。 */
    public static Map<String, byte[]> generatedFiles() {
        return generated;
    }

    /** 是否未检测到受支持的 CIT 包。 */
    public static boolean noPacksFound() {
        return noPacks;
    }

    /**
     * 初始化钩子：扫描包 → 转换 → 生成物品模型 → 注册运行时方块。
     * 转换结果存入 {@link #generated} 供读取。
     */
    public static void bootstrap(Path gameDir) {
        Manifest mf = Manifest.load();
        CitScanner.Result scan = CitScanner.scan(gameDir.resolve("resourcepacks"), mf);
        // The scanner fills top-level citFiles only from a classified pack, so in practice a
        // non-empty byPack is what lets conversion go ahead.
        boolean any = !scan.byPack.isEmpty() || !scan.citFiles.isEmpty();
        if (!any) {
            // 没有装受支持的 CIT 资源包 → 家具不生成，只记警告。
            noPacks = true;
            Log.warn("no supported CIT pack installed - furniture disabled (put the Mizuno CIT resource pack into "
                    + gameDir.resolve("resourcepacks") + ")");
            return;
        }
        // The pipeline result feeds both item-model emission and block registration, and generated
        // is assigned only after both return, so an exception in either leaves the empty map in
        // place.
        ModelPipeline.Result result = ModelPipeline.run(mf, scan);
        ItemModels.emit(mf, result);
        ModBlocks.initRuntime(mf, result);
        generated = result.files;
        Log.info("runtime conversion complete: " + generated.size() + " generated client files");
        // Boolean.getBoolean reads a system property and is true only for the text true, ignoring
        // case, e.g. -Ddalrador.dump=true.
        if (Boolean.getBoolean("dalrador.dump")) {
            dump(gameDir.resolve("dalrador_dump"));
        }
    }

    /**
     * 调试导出：把生成物按虚拟路径写到 {@code dalrador_dump/} 目录（仅 {@code -Ddalrador.dump=true} 时调用）。
     */
    private static void dump(Path dir) {
        int written = 0;
        try {
            for (Map.Entry<String, byte[]> e : generated.entrySet()) {
                // Virtual keys use forward slashes. Converting them to the platform separator
                // keeps nested directories correct on every OS.
                Path out = dir.resolve(e.getKey().replace('/', File.separatorChar));
                Files.createDirectories(out.getParent());
                Files.write(out, e.getValue());
                written++;
            }
            Log.info("debug dump: wrote " + written + " files to " + dir);
        } catch (IOException e) {
            // An IO failure stops the dump at that file. Files already written stay on disk, and
            // the count reports how far it got.
            Log.warn("debug dump failed after " + written + " files: " + e);
        }
    }
}
