/*
 * Rewrites the aspect-ratio argument of the perspective call inside getProjectionMatrix, so the
 * projection uses the width VisualRatioController chooses for the current window height.
 */
package org.gallelin.extrapvp.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

import org.gallelin.extrapvp.client.visualratio.VisualRatioController;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(GameRenderer.class)
public class VisualRatioMixin {
    // The projection's aspect ratio from the visual-ratio width
    @ModifyArg(method = "getProjectionMatrix", at = @At(value = "INVOKE", target = "Lorg/joml/Matrix4f;perspective(FFFF)Lorg/joml/Matrix4f;"), index = 1)
    private float extrapvp$applyVisualRatio(float aspect) {
        // Index 1 of perspective is the aspect ratio. Multiplying by the height turns it into a
        // width; dividing the controller's width by the height turns it back. At 1080 pixels high,
        // 16:9 passes a width of 1920; a returned 1440 gives 4:3.
        float height = Minecraft.getInstance().getWindow().getHeight();
        return VisualRatioController.getProjectionWidth(aspect * height, height) / height;
    }
}
