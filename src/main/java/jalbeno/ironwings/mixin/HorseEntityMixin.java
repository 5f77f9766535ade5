/*
 * Each time a class_1496 method_5773 call finishes, this passes the horse to
 * FlightStateManager.onHorseTick, so that hook runs after the vanilla body.
 */
package jalbeno.ironwings.mixin;

import jalbeno.ironwings.flight.FlightStateManager;

import net.minecraft.class_1496;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1496.class)
public class HorseEntityMixin {
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void ironwings$onTick(CallbackInfo ci) {
        FlightStateManager.onHorseTick((class_1496) (Object) this);
    }
}
