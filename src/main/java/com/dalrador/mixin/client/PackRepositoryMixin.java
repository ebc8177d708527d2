/*
 * After the repository is constructed, appends one extra source to its source set, but only when
 * an instance of class_1065 is already among the sources. The added source reads
 * CitFurniture.generatedFiles() each time it is invoked and supplies a GeneratedPack only when
 * that map is non-empty, so the map's contents at invocation time decide whether the pack appears.
 */
package com.dalrador.mixin.client;

import com.dalrador.runtime.CitFurniture;
import com.dalrador.runtime.GeneratedPack;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1065;
import net.minecraft.class_3283;
import net.minecraft.class_3285;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3283.class)
public class PackRepositoryMixin {

    @Mutable
    @Shadow @Final private Set<class_3285> field_14227;

    @Inject(method = "<init>([Lnet/minecraft/class_3285;)V", at = @At("RETURN"))
    private void dalrador$addGeneratedPack(class_3285[] repositorySources, CallbackInfo ci) {
        // 只在客户端（有 vanilla 客户端包源）的包仓库中注入生成包
        boolean client = false;
        for (class_3285 s : this.field_14227) {
            if (s instanceof class_1065) {
                client = true;
                break;
            }
        }
        if (!client) return;

        // The set is copied into a LinkedHashSet instead of being changed in place, which keeps
        // the existing sources' order with the new source last. The field is final in the target,
        // hence @Mutable to allow the reassignment below.
        Set<class_3285> extended = new LinkedHashSet<>(this.field_14227);
        extended.add((consumer) -> {
            Map<String, byte[]> files = CitFurniture.generatedFiles();
            if (files.isEmpty()) {
                return; // 没有生成文件 → 不注入生成包
            }
            consumer.accept(GeneratedPack.asPack(files));
        });
        this.field_14227 = extended;
    }
}
