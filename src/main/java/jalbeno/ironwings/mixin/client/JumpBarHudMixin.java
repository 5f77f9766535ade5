/*
 * Cancels class_11225 method_70865 at its start while the local player (field_1724) rides a
 * class_1496 that ClientFlightHandler reports as flying or gliding. In every other case the
 * vanilla drawing runs.
 */
package jalbeno.ironwings.mixin.client;

import jalbeno.ironwings.flight.ClientFlightHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11225;
import net.minecraft.class_1297;
import net.minecraft.class_1496;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_11225.class)
public class JumpBarHudMixin {

    @Inject(method = "method_70865", at = @At("HEAD"), cancellable = true)
    private void ironwings$hideJumpBarDuringFlight(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        // With no local player there is no vehicle to check, so the method runs unchanged.
        if (player == null) {
            return;
        }

        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof class_1496 horse) {
            // Both checks use the horse's method_5628 id. Gliding is only checked when flying is
            // false.
            if (ClientFlightHandler.isHorseFlying(horse.method_5628()) ||
                    ClientFlightHandler.isHorseGliding(horse.method_5628())) {
                ci.cancel();
            }
        }
    }
}
