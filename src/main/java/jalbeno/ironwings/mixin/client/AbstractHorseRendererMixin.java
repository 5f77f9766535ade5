/*
 * After class_875 method_62357 fills a class_10019 render state from a class_1496, this passes
 * both to IronWingsRenderHooks.populateEquineRenderState. The hook therefore works on a state the
 * vanilla code has already filled.
 */
package jalbeno.ironwings.mixin.client;

import jalbeno.ironwings.render.IronWingsRenderHooks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10019;
import net.minecraft.class_1496;
import net.minecraft.class_875;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_875.class)
public abstract class AbstractHorseRendererMixin {
    @Inject(method = "method_62357", at = @At("TAIL"))
    private void ironwings$populateEquineWingState(
            class_1496 horse,
            class_10019 renderState,
            float partialTick,
            CallbackInfo ci
    ) {
        IronWingsRenderHooks.populateEquineRenderState(horse, renderState);
    }
}
