/*
 * Cancels class_1496 method_6155 and method_6156 at their start when the horse is off the ground
 * (method_24828 false) and FlightStateManager reports wings equipped. Grounded or wingless horses
 * run the vanilla code.
 */
package jalbeno.ironwings.mixin;

import jalbeno.ironwings.flight.FlightStateManager;

import net.minecraft.class_1496;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1496.class)
public class HorseJumpMixin {
    @Inject(method = "method_6155", at = @At("HEAD"), cancellable = true)
    private void ironwings$suppressAerialJumpCharge(int jumpPower, CallbackInfo ci) {
        class_1496 horse = (class_1496) (Object) this;
        // The ground test comes first, so hasWingsEquipped is only asked while the horse is
        // airborne.
        if (!horse.method_24828() && FlightStateManager.hasWingsEquipped(horse)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_6156", at = @At("HEAD"), cancellable = true)
    private void ironwings$suppressAerialJumpRelease(CallbackInfo ci) {
        class_1496 horse = (class_1496) (Object) this;
        if (!horse.method_24828() && FlightStateManager.hasWingsEquipped(horse)) {
            ci.cancel();
        }
    }
}
