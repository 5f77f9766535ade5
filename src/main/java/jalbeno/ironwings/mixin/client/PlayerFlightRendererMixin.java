/*
 * Runs after the player model's rotation setup and adds rotations to the same pose stack, so they
 * stack on top of the vanilla body rotation. The horse's flight state comes from
 * ClientFlightHandler and its smoothed angles from IronWingsRenderHooks, both looked up by the
 * horse's entity id.
 */
package jalbeno.ironwings.mixin.client;

import jalbeno.ironwings.flight.ClientFlightHandler;
import jalbeno.ironwings.flight.ClientHorseFlightState;
import jalbeno.ironwings.render.IronWingsRenderHooks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_1496;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tilts the local player's body while riding a horse, following the horse's
 * rearing animation and, when the horse is airborne and flying or gliding,
 * its smoothed roll and pitch.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerFlightRendererMixin {

    @Inject(method = "method_4058",
            at = @At("TAIL"))
    private void ironwings$applyRiderFlightRotation(class_10042 renderState, class_4587 poseStack,
            float bodyRot, float scale, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        // Every player is drawn through here; only the local player follows its own horse.
        if (!(renderState instanceof class_10055 playerState) || playerState.field_53528 != mc.field_1724.method_5628()) return;

        // Handle rider rearing animation
        if (mc.field_1724.method_5854() instanceof class_1496 horse) {
            // Uses the camera's partial tick so the rearing value is interpolated between game
            // ticks.
            float partialTick = mc.field_1773.method_19418().method_55437();
            float standAnim = horse.method_6767(partialTick);
            if (standAnim > 0.01f) {
                // Turns the animation value into degrees; for example, a value of 0.5 tilts the
                // body 22.5 degrees.
                float rearingDeg = standAnim * 45.0f;
                poseStack.method_22907(class_7833.field_40714.rotationDegrees(rearingDeg));
            }
            // Rearing tilt still applies on the ground, but the flight roll and pitch below apply
            // only while the horse is airborne.
            if (horse.method_24828()) return;
            ClientHorseFlightState state = ClientFlightHandler.getHorseFlightState(horse.method_5628());
            if (!state.getFlying() && !state.getGliding()) return;

            float roll  = IronWingsRenderHooks.getSmoothedRoll(horse.method_5628());
            float pitch = IronWingsRenderHooks.getSmoothedPitch(horse.method_5628());
            float rollPivot = 0.7f;

            if (Math.abs(roll) > 0.1f) {
                // Moves up, rotates, then moves back, so the roll pivots 0.7 units above the pose
                // origin instead of at it.
                poseStack.method_46416(0.0f, rollPivot, 0.0f);
                poseStack.method_22907(class_7833.field_40718.rotationDegrees(roll));
                poseStack.method_46416(0.0f, -rollPivot, 0.0f);
            }
            if (Math.abs(pitch) > 1.0f) {
                // Pitches the body opposite to the horse at 45% strength; a horse pitch of 20
                // gives -9 degrees.
                poseStack.method_22907(class_7833.field_40714.rotationDegrees(-pitch * 0.45f));
            }
        }
    }
}
