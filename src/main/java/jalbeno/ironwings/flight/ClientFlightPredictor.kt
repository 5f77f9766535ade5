package jalbeno.ironwings.flight

import jalbeno.ironwings.IronWingsConfig
import jalbeno.ironwings.ModKeybinds
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1496
import net.minecraft.class_310
import net.minecraft.class_5134

@Environment(EnvType.CLIENT)
object ClientFlightPredictor {
    /**
     * One set of fields shared by every horse; reset() clears them whenever prediction is aborted.
     */
    private var clientSpeed: Double = 0.0
    private var lastCameraYaw: Float = 0f
    private var flightTicks: Int = 0
    private var clientAirborneTicks: Int = 0
    private const val MIN_AIRBORNE_FOR_PREDICTION = 3

    /**
     * Applies client-side flight movement prediction.
     */
    @JvmStatic
    fun onHorseTick(horse: class_1496) {
        val client = class_310.method_1551()
        val player = client.field_1724 ?: return
        // Only the vehicle the local player rides is predicted; other horses keep server motion.
        if (player.method_5854() !== horse) return
        if (horse.method_24828()) {
            reset()
            return
        }

        if (!FlightStateManager.hasWingsEquipped(horse)) {
            reset()
            return
        }

        // Require a few airborne ticks before predicting
        clientAirborneTicks++
        if (clientAirborneTicks < MIN_AIRBORNE_FOR_PREDICTION) return

        // Don't start predicting while still near the ground
        if (flightTicks == 0 && FlightStateManager.isNearGround(horse, 3)) return

        // Check if server reports flying/gliding
        val serverFlying = ClientFlightHandler.isHorseFlying(horse.method_5628()) || ClientFlightHandler.isHorseGliding(horse.method_5628())

        // flightTicks advances only on server-confirmed ticks, so warmup and blending pause while
        // unconfirmed.
        if (!serverFlying) {
            // Server says not flying, don't predict
            return
        } else {
            flightTicks++
        }

        val cameraPitch = player.method_36455()
        val cameraYaw = player.method_36454()

        val ascendHeld = ModKeybinds.ASCEND.method_1434()

        // Forward/backward input (client-visible)
        val forwardInput = when {
            client.field_1690.field_1894.method_1434() && !client.field_1690.field_1881.method_1434() -> 1f
            client.field_1690.field_1881.method_1434() && !client.field_1690.field_1894.method_1434() -> -1f
            else -> 0f
        }

        // Flight config parameters
        val moveSpeedAttr = horse.method_45325(class_5134.field_23719)
        val jumpStrength = horse.method_45325(class_5134.field_23728)
        // Example: 50 flight ticks gives fraction 0.5 and multiplier 0.65; from 100 ticks on it is
        // 1.0.
        val warmupFraction = (flightTicks.toDouble() / FlightStateManager.SPEED_WARMUP_TICKS).coerceIn(0.0, 1.0)
        // Ramps speed up over the first 100 flight ticks
        val warmupMultiplier = 0.3 + 0.7 * warmupFraction

        val baseFlightSpeed = moveSpeedAttr * IronWingsConfig.baseSpeedFactor * warmupMultiplier
        val maxFlightSpeed = moveSpeedAttr * IronWingsConfig.maxSpeedFactor * warmupMultiplier
        // Share of speed that goes into vertical movement
        val climbEfficiency = FlightStateManager.CLIMB_EFFICIENCY_BASE + jumpStrength * FlightStateManager.CLIMB_EFFICIENCY_SCALE

        // Convert pitch/yaw to direction unit-vectors
        val pitchRad = Math.toRadians(cameraPitch.toDouble())
        // Yaw is negated: pitch 0 and yaw 90 give direction (-1, 0, 0). Positive pitch gives a
        // negative dirY.
        val yawRad = Math.toRadians(-cameraYaw.toDouble())
        val cosPitch = kotlin.math.cos(pitchRad)
        val sinPitch = kotlin.math.sin(pitchRad)
        val cosYaw = kotlin.math.cos(yawRad)
        val sinYaw = kotlin.math.sin(yawRad)

        val dirX = sinYaw * cosPitch
        val dirY = -sinPitch
        val dirZ = cosYaw * cosPitch

        // Momentum-based speed
        if (clientSpeed <= 0.0 && flightTicks <= 1) {
            val vel = horse.method_18798()
            clientSpeed = kotlin.math.sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350).coerceAtLeast(baseFlightSpeed * 0.4)
        }

        // A 0.225 speed attribute normalises to 1.0. The clamp to 0.5..2.0 bounds how much the
        // stat scales dive gain.
        val speedStatNorm = (moveSpeedAttr / 0.225).coerceIn(0.5, 2.0)
        // Pitching down gains speed scaled by the speed stat; pitching up loses speed without that
        // scaling.
        val gravityAccel = if (sinPitch > 0.0)
            sinPitch * IronWingsConfig.momentumGravityFactor * speedStatNorm
        else
            sinPitch * IronWingsConfig.momentumGravityFactor
        val drag = clientSpeed * IronWingsConfig.momentumDragCoefficient
        val thrust = if (forwardInput > 0f) baseFlightSpeed * IronWingsConfig.momentumThrustFactor else 0.0
        // Flat 0.06 takeoff/ascend boost scaled by jump strength
        val boost = if (ascendHeld) jumpStrength * FlightStateManager.ASCEND_BOOST_FACTOR else 0.0

        clientSpeed += gravityAccel + thrust + boost - drag
        // Speed stays within 0..maxFlightSpeed, and that maximum itself ramps with warmup.
        clientSpeed = clientSpeed.coerceIn(0.0, maxFlightSpeed)

        // Build velocity vector
        val velX = dirX * clientSpeed
        // Only the vertical part is scaled by climbEfficiency, e.g. jumpStrength 0.5 gives 0.7.
        var velY = dirY * clientSpeed * climbEfficiency
        val velZ = dirZ * clientSpeed

        // Near-stall nudge
        val stallSpeed = baseFlightSpeed * FlightStateManager.STALL_SPEED_RATIO
        if (clientSpeed < stallSpeed && stallSpeed > 0.0) {
            // Example: speed at half of stallSpeed gives factor 0.5, so velY drops by 0.03.
            val stallFactor = 1.0 - (clientSpeed / stallSpeed)
            velY -= FlightStateManager.STALL_GRAVITY * stallFactor
        }

        // Slow gentle descent without input
        if (forwardInput <= 0f && !ascendHeld) {
            velY -= FlightStateManager.PASSIVE_SINK_RATE
        }

        // Smooth velocity blend from current to predicted (avoids instant jumps)
        val currentVel = horse.method_18798()
        // Example: at tick 4 velocity moves halfway toward the prediction; from tick 8 on the
        // prediction is applied directly.
        if (flightTicks < FlightStateManager.TAKEOFF_BLEND_TICKS) {
            // Blend from current velocity toward our predicted velocity
            val blend = flightTicks.toDouble() / FlightStateManager.TAKEOFF_BLEND_TICKS
            horse.method_18800(
                lerp(currentVel.field_1352, velX, blend),
                lerp(currentVel.field_1351, velY, blend),
                lerp(currentVel.field_1350, velZ, blend)
            )
        } else {
            horse.method_18800(velX, velY, velZ)
        }
        horse.field_6037 = true

        // Visual rotation for immediate smooth feedback
        FlightStateManager.applyFlightRotation(horse)

        lastCameraYaw = cameraYaw
    }

    /**
     * Zeroing clientSpeed and flightTicks lets the next flight reseed speed from the horse's
     * velocity.
     */
    fun reset() {
        clientSpeed = 0.0
        flightTicks = 0
        lastCameraYaw = 0f
        clientAirborneTicks = 0
    }

    /**
     * Linear interpolation between start and end values
     * @param start Starting value
     * @param end Ending value
     * @param t Interpolation factor (0.0 to 1.0)
     * @return Interpolated value
     */
    private fun lerp(start: Double, end: Double, t: Double): Double {
        // t is clamped, so the result never goes past start or end.
        return start + (end - start) * t.coerceIn(0.0, 1.0)
    }
}
