package jalbeno.ironwings.mixin.client;

import jalbeno.ironwings.render.IronWingsFeatureRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3883;
import net.minecraft.class_5617;
import net.minecraft.class_961;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the wing layer to skeleton horses and zombie horses.
 *
 * Strategy:
 *   - Inject at the RETURN of the undead horse renderer's constructor.
 *   - Accessor calls addLayer() to register an IronWingsFeatureRenderer.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_961.class)
public abstract class UndeadHorseRendererMixin {

    /**
     * At RETURN the constructor's own layers are already added, so the wing layer goes after them.
     * The cast goes through Object because the mixin class does not extend the renderer at compile
     * time.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void ironwings$addWingLayer(class_5617.class_5618 context, class_961.class_10651 type, CallbackInfo ci) {
        ((LivingEntityRendererAccessor) this).ironwings$invokeAddLayer(
                new IronWingsFeatureRenderer<>((class_3883) (class_961) (Object) this, context.method_32170()));
    }
}
