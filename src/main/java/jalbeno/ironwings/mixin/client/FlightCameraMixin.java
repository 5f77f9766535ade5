package jalbeno.ironwings.mixin.client;

import jalbeno.ironwings.flight.ClientFlightHandler;
import jalbeno.ironwings.flight.ClientHorseFlightState;
import jalbeno.ironwings.render.IronWingsRenderHooks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1496;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adjusts the camera while riding a flying or gliding horse.
 * <p>
 * After the camera has been set up, the rotation quaternion is additionally
 * rotated around the camera's local Z-axis by a smoothed roll value, and the
 * direction vectors are re-derived from it. In detached view, the camera is
 * also pulled back further the steeper the player looks up or down.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class FlightCameraMixin {
    @Shadow private Quaternionf field_21518;
    @Shadow private Vector3f field_18714;
    @Shadow private Vector3f field_18715;
    @Shadow private Vector3f field_18716;

    /**
     * Shifts the camera position along its local axes.
     */
    @Shadow protected abstract void method_19324(float x, float y, float z);

    /**
     * This counts calls to method_19321, so the delay depends on frame rate. Roll and pitch only
     * apply after 8 consecutive airborne frames.
     */
    @Unique private static final int MIN_AIRBORNE_FRAMES = 8;
    @Unique private float ironwings$smoothedRoll = 0.0f;
    @Unique private int ironwings$airborneFrames = 0;
    /**
     * These hold only the unit inputs. rotate with a destination writes into the shadowed field
     * and leaves these unchanged.
     */
    @Unique private final Vector3f ironwings$unitForward = new Vector3f();
    @Unique private final Vector3f ironwings$unitUp = new Vector3f();

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void ironwings$applyFlightCameraAdjustments(
            class_1937 level,
            class_1297 entity,
            boolean detached,
            boolean thirdPersonReverse,
            float partialTick,
            CallbackInfo ci
    ) {
        float targetRoll = 0.0f;
        float pitch = 0.0f;
        boolean isFlying = false;

        class_310 mc = class_310.method_1551();

        if (mc.field_1724 != null) {
            class_1297 vehicle = mc.field_1724.method_5854();
            if (vehicle instanceof class_1496 horse) {
                ClientHorseFlightState state = ClientFlightHandler.getHorseFlightState(horse.method_5628());
                if (!horse.method_24828() && (state.getFlying() || state.getGliding())) {
                    ironwings$airborneFrames++;
                    if (ironwings$airborneFrames >= MIN_AIRBORNE_FRAMES) {
                        targetRoll = IronWingsRenderHooks.getSmoothedRoll(horse.method_5628());
                        pitch = IronWingsRenderHooks.getSmoothedPitch(horse.method_5628());
                        isFlying = true;
                    }
                } else {
                    // Any frame that breaks the airborne flight condition restarts the count from
                    // zero.
                    ironwings$airborneFrames = 0;
                }
            } else {
                ironwings$airborneFrames = 0;
            }
        } else {
            ironwings$airborneFrames = 0;
        }

        if (isFlying && detached) {
            // mc.field_1724 is non-null here, because isFlying is only set inside the non-null
            // branch.
            float cameraPitch = Math.abs(mc.field_1724.method_36455());
            if (cameraPitch > 10.0f) {
                // Example: a pitch of 45 gives 3.0 extra, and 90 gives 6.0. At 10 or below,
                // nothing is added.
                float extraBack = (cameraPitch / 90.0f) * 6.0f;
                method_19324(-extraBack, 0.0f, 0.0f);
            }
        }

        // Ease the applied roll toward the target and snap tiny values to zero.
        ironwings$smoothedRoll += (targetRoll - ironwings$smoothedRoll) * 0.5f;
        // Snapping only happens when the target is zero, so the roll settles at exactly 0. Halving
        // from 10 goes 5, 2.5 and so on, and drops under 0.05 after 8 frames.
        if (targetRoll == 0.0f && Math.abs(ironwings$smoothedRoll) < 0.05f) {
            ironwings$smoothedRoll = 0.0f;
        }

        // Below 0.01 the quaternion and direction vectors are left as the original setup made
        // them.
        if (Math.abs(ironwings$smoothedRoll) < 0.01f) {
            return;
        }

        // The roll is stored in degrees; rotateZ takes radians.
        float rollRad = (float) (ironwings$smoothedRoll * Math.PI / 180.0);

        // Apply roll around the camera's local Z-axis
        field_21518.rotateZ(rollRad);

        // The direction vectors are rebuilt from the rolled quaternion. Forward comes from -Z and
        // up from +Y.
        ironwings$unitForward.set(0.0f, 0.0f, -1.0f).rotate(field_21518, field_18714);
        ironwings$unitUp.set(0.0f, 1.0f, 0.0f).rotate(field_21518, field_18715);
        // This must follow the two lines above, because it is the cross product of the freshly
        // rotated up and forward vectors.
        field_18716.set(field_18715).cross(field_18714);
    }
}
