/*
 * Hooks two class_1309 methods. method_5747 returns false at once when FlightStateManager consumes
 * a pending safe landing for the entity's method_5667 id. For class_1496 entities in flight mode,
 * method_6091 is replaced by a move by the current velocity.
 */
package jalbeno.ironwings.mixin;

import jalbeno.ironwings.flight.FlightStateManager;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1496;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    /**
     * Cancels fall damage when a pending safe landing is consumed for this entity.
     */
    @Inject(method = "method_5747", at = @At("HEAD"), cancellable = true)
    private void ironwings$cancelSafeLandingFallDamage(
            double fallDistance,
            float damageMultiplier,
            class_1282 damageSource,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (FlightStateManager.consumeSafeLanding(((class_1309) (Object) this).method_5667())) {
            // setReturnValue cancels the callback, so the vanilla body of method_5747 is skipped
            // for this call.
            cir.setReturnValue(false);
        }
    }

    // In flight mode the horse just moves by its current velocity instead of vanilla travel.
    @Inject(method = "method_6091", at = @At("HEAD"), cancellable = true)
    private void ironwings$overrideFlightTravel(class_243 travelVector, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (!(self instanceof class_1496 horse)) {
            return;
        }

        if (!FlightStateManager.isInFlightMode(horse)) {
            return;
        }

        horse.method_5784(class_1313.field_6308, horse.method_18798());
        // field_6017 is zeroed after each flight move, so it holds 0.0 whenever a flight-mode
        // travel call ends.
        horse.field_6017 = 0.0;
        // Cancelling skips vanilla travel, so travelVector has no effect while the horse is in
        // flight mode.
        ci.cancel();
    }
}
