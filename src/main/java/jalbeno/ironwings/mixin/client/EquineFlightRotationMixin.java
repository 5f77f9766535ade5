package jalbeno.ironwings.mixin.client;

import jalbeno.ironwings.render.IronWingsRenderHooks;
import jalbeno.ironwings.render.WingVisualState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10019;
import net.minecraft.class_10042;
import net.minecraft.class_4587;
import net.minecraft.class_7833;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies visual body roll and pitch when the equine entity is flying or gliding.
 *
 * <p>In {@code setupRotations}:
 * <ul>
 *     <li>Roll = {@link WingVisualState#getVisualRoll()}, rotated around the Z axis.</li>
 *     <li>Pitch = {@link WingVisualState#getBodyPitch()}, negated and scaled, rotated around the X axis.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public abstract class EquineFlightRotationMixin {
    @Inject(method = "method_4058", at = @At("TAIL"))
    private void ironwings$applyFlightBodyRotation(
            class_10042 renderState,
            class_4587 poseStack,
            float bodyRot,
            float scale,
            CallbackInfo ci
    ) {
        // Only class_10019 states carry wing data; other render states are left untouched.
        if (!(renderState instanceof class_10019 equineState)) {
            return;
        }

        WingVisualState vs = IronWingsRenderHooks.getWingVisualState(equineState);
        // No rotation is applied unless the horse is flying or gliding.
        if (!vs.getFlying() && !vs.getGliding()) {
            return;
        }

        float roll = vs.getVisualRoll();
        float pitch = vs.getBodyPitch();
        // Each rotation is wrapped in a translate up, rotate, translate back. This turns the model
        // about a point 0.8 above the origin.
        float pivotY = 0.8f;

        // Bank roll (Z-axis)
        if (Math.abs(roll) > 0.1f) {
            // Roll of 0.1 degrees or less is skipped.
            poseStack.method_46416(0.0f, pivotY, 0.0f);
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(roll));
            poseStack.method_46416(0.0f, -pivotY, 0.0f);
        }

        // Pitch (X-axis), applied only above a 1° threshold, negated
        if (Math.abs(pitch) > 1.0f) {
            float flippedPitch = -pitch;
            poseStack.method_46416(0.0f, pivotY, 0.0f);
            // Example: a pitch of 20 becomes -9 degrees. Roll is applied before pitch; swapping
            // them changes the final pose.
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(flippedPitch * 0.45f));
            poseStack.method_46416(0.0f, -pivotY, 0.0f);
        }
    }
}
