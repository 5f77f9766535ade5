/*
 * Hooks class_9991 renderers in two places. The constructor hook adds an IronWingsFeatureRenderer
 * layer through LivingEntityRendererAccessor. The method_62413 hook passes each class_1492 and its
 * class_10013 render state to IronWingsRenderHooks.populateEquineRenderState, after vanilla has
 * filled the state.
 */
package jalbeno.ironwings.mixin.client;

import jalbeno.ironwings.render.IronWingsFeatureRenderer;
import jalbeno.ironwings.render.IronWingsRenderHooks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10013;
import net.minecraft.class_1492;
import net.minecraft.class_3883;
import net.minecraft.class_5617;
import net.minecraft.class_9991;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_9991.class)
public abstract class DonkeyRendererMixin {
    /**
     * Injecting at RETURN adds the layer after the constructor's own setup. The renderer itself,
     * cast through Object to class_3883, is passed as the layer's parent along with
     * context.method_32170().
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void ironwings$addWingLayer(class_5617.class_5618 context, class_9991.class_10650 type, CallbackInfo ci) {
        ((LivingEntityRendererAccessor) this).ironwings$invokeAddLayer(
                new IronWingsFeatureRenderer<>(
                        (class_3883) (class_9991) (Object) this,
                        context.method_32170()
                )
        );
    }

    @Inject(method = "method_62413", at = @At("TAIL"))
    private void ironwings$populateWingState(
            class_1492 horse,
            class_10013 renderState,
            float partialTick,
            CallbackInfo ci
    ) {
        IronWingsRenderHooks.populateEquineRenderState(horse, renderState);
    }
}
