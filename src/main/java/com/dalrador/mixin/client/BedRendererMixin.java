/*
 * Before the targeted method runs, checks whether the block in the cell above the bed's foot is a
 * BedOverlayBlock, and shows or hides the leg children of both shadowed model parts to match.
 * Those two parts are fields of the renderer instance, so the visibility set on one call stays
 * until the next call changes it. For that reason the legs are set back to visible whenever the
 * foot is uncovered, the level is null, or the state's block fails the instanceof check.
 */
package com.dalrador.mixin.client;

import com.dalrador.BedOverlayBlock;

import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2587;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_630;
import net.minecraft.class_825;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_825.class)
public class BedRendererMixin {

    @Shadow @Final private class_630 field_27744;
    @Shadow @Final private class_630 field_27745;

    @Inject(
            method = "method_3569(Lnet/minecraft/class_2587;FLnet/minecraft/class_4587;Lnet/minecraft/class_4597;II)V",
            at = @At("HEAD")
    )
    private void dalrador$hideCoveredLegs(class_2587 be, float partialTick, class_4587 pose,
                                            class_4597 buffers, int packedLight, int packedOverlay,
                                            CallbackInfo ci) {
        // Defaults to uncovered, so a block entity without a level or with a non-matching block
        // makes the legs visible again rather than keeping an earlier hidden state.
        boolean covered = false;
        class_1937 level = be.method_10997();
        class_2680 state = be.method_11010();
        if (level != null && state.method_26204() instanceof class_2244) {
            class_2350 facing = state.method_11654(class_2244.field_11177);
            // 床尾所在格：方块实体在床尾时即自身，否则沿朝向反方向走一格
            class_2338 foot = state.method_11654(class_2244.field_9967) == class_2742.field_12557
                    ? be.method_11016()
                    : be.method_11016().method_10093(facing.method_10153());
            // Looks exactly one cell up from the foot, so only a block stacked on the foot end
            // hides the legs; a block over the other half does not.
            class_2680 above = level.method_8320(foot.method_10084());
            covered = above.method_26204() instanceof BedOverlayBlock;
        }
        // Both parts always get the same visibility. The injection is at HEAD and never cancels,
        // so the flags are updated on every call before the rest of the method runs.
        dalrador$setLegs(field_27744, !covered);
        dalrador$setLegs(field_27745, !covered);
    }

    /**
     * Each name is tried on its own, so a failure on left_leg still lets right_leg be set.
     */
    private static void dalrador$setLegs(class_630 root, boolean visible) {
        // 模型里没有这些子部件时静默跳过
        for (String n : new String[]{"left_leg", "right_leg"}) {
            try {
                root.method_32086(n).field_3665 = visible;
            } catch (Exception ignored) {
            }
        }
    }
}
