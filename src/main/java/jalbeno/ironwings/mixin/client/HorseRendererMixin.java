/*
 * Hooks class_910 renderers in two places. The constructor hook adds an IronWingsFeatureRenderer
 * layer through LivingEntityRendererAccessor. The method_62459 hook passes each class_1498 and its
 * class_10033 render state to IronWingsRenderHooks.populateEquineRenderState, after vanilla has
 * filled the state.
 */
package jalbeno.ironwings.mixin.client;

import jalbeno.ironwings.render.IronWingsFeatureRenderer;
import jalbeno.ironwings.render.IronWingsRenderHooks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10033;
import net.minecraft.class_1498;
import net.minecraft.class_3883;
import net.minecraft.class_5617;
import net.minecraft.class_910;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_910.class)
public abstract class HorseRendererMixin {
    /**
     * Runs once per renderer built, at RETURN, so each class_910 instance gets one wing layer
     * added after its own layers.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void ironwings$addWingLayer(class_5617.class_5618 context, CallbackInfo ci) {
        ((LivingEntityRendererAccessor) this).ironwings$invokeAddLayer(
                new IronWingsFeatureRenderer<>(
                        (class_3883) (class_910) (Object) this,
                        context.method_32170()
                )
        );
    }

    @Inject(method = "method_62459", at = @At("TAIL"))
    private void ironwings$populateWingState(
            class_1498 horse,
            class_10033 renderState,
            float partialTick,
            CallbackInfo ci
    ) {
        IronWingsRenderHooks.populateEquineRenderState(horse, renderState);
    }
}
