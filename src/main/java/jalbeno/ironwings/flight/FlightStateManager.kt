package jalbeno.ironwings.flight

import jalbeno.ironwings.IronWingsConfig
import jalbeno.ironwings.ModSounds
import jalbeno.ironwings.item.IronWingsItem
import jalbeno.ironwings.item.ModItems
import jalbeno.ironwings.network.FlightInputPayload
import jalbeno.ironwings.network.FlightStatePayload

import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

import net.fabricmc.fabric.api.networking.v1.PlayerLookup
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1282
import net.minecraft.class_1304
import net.minecraft.class_1309
import net.minecraft.class_1496
import net.minecraft.class_1799
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_5134

/**
 * The central authority for all horse flight state on the server:
 *   - Wing equipment is checked in the saddle slot, then the body slot.
 *   - Flight state and inputs are tracked per-horse UUID.
 *   - Velocity updates, fall-damage suppression, and durability are
 *     handled inside [onHorseTick].
 *   - Unoccupied auto glide starts only after a short airborne delay.
 */
object FlightStateManager {

    const val CLIMB_EFFICIENCY_BASE: Double = 0.3
    const val CLIMB_EFFICIENCY_SCALE: Double = 0.8
    const val ASCEND_BOOST_FACTOR: Double = 0.06
    const val STALL_SPEED_RATIO: Double = 0.3
    const val STALL_GRAVITY: Double = 0.06
    const val PASSIVE_SINK_RATE: Double = 0.01
    const val TAKEOFF_BLEND_TICKS: Int = 8
    const val ROTATION_SMOOTHING: Float = 0.15f
    const val ROLL_SENSITIVITY: Float = 2.5f
    const val MAX_ROLL_DEGREES: Float = 45.0f
    const val ROLL_SMOOTHING: Double = 0.15
    const val ROLL_RETURN_SPEED: Double = 0.08
    const val SPEED_WARMUP_TICKS: Int = 100

    /** Per-horse ticks between passive durability losses in flight. Read from config. */
    private val DRAIN_INTERVAL_TICKS: Int get() = IronWingsConfig.drainIntervalTicks

    /** Server-authoritative horse flight states, keyed by horse UUID. */
    private val horseStates: ConcurrentHashMap<UUID, FlightState> = ConcurrentHashMap()

    /**
     * Entities marked for a safe landing, keyed by UUID; consumed by [consumeSafeLanding].
     */
    private val safeLandings: ConcurrentHashMap.KeySetView<UUID, Boolean> = ConcurrentHashMap.newKeySet()

    /** Flight-tick interval between wing flap sounds. */
    private const val WING_FLAP_INTERVAL_TICKS: Int = 40

    private val HARD_LANDING_SPEED_THRESHOLD: Double get() = IronWingsConfig.hardLandingSpeedThreshold
    private val HARD_LANDING_DAMAGE_MULTIPLIER: Double get() = IronWingsConfig.hardLandingDamageMultiplier
    private const val MIN_AIRBORNE_TICKS_FOR_FLIGHT: Int = 3

    /** Ticks that ascend input stays held after the key is released. */
    private const val ASCEND_INPUT_GRACE_TICKS: Int = 3
    private val UNOCCUPIED_HORIZONTAL_DAMPING: Double get() = IronWingsConfig.unoccupiedHorizontalDamping
    private val UNOCCUPIED_GLIDE_DESCENT_RATE: Double get() = IronWingsConfig.glideDescentRate
    private const val MIN_AIRBORNE_TICKS_FOR_AUTOGLIDE: Int = 15
    private const val NEAR_GROUND_CHECK_DEPTH: Int = 3

    /**
     * Client-side per-tick hook, invoked from [onHorseTick] on the client.
     */
    @JvmStatic
    @Volatile var clientTickHandler: ((class_1496) -> Unit)? = null

    /**
     * Client-side flight query used by [isInFlightMode].
     */
    @JvmStatic
    @Volatile var clientFlightCheckFn: ((class_1496) -> Boolean)? = null

    /**
     * Returns whether this horse is currently meant to be flying/gliding.
     * Server reads from authoritative state; client consumers may provide [clientFlightCheckFn].
     */
    @JvmStatic
    fun isInFlightMode(horse: class_1496): Boolean {
        if (horse.method_73183().method_8608()) {
            return clientFlightCheckFn?.invoke(horse) ?: false
        }

        val state = horseStates[horse.method_5667()] ?: return false
        return state.isFlying || state.isGliding
    }

    /**
     * Server entry point — called every tick for every horse.
     * Owns all tick-only side effects (flight decision, velocity, fall damage, durability).
     */
    @JvmStatic
    fun onHorseTick(horse: class_1496) {
        if (horse.method_73183().method_8608()) {
            clientTickHandler?.invoke(horse)
            return
        }

        val previousState = horseStates[horse.method_5667()] ?: FlightState()
        val wingsStack = getWingsOnHorse(horse)

        if (wingsStack == null) {
            // Losing the wings ends flight regardless of config. Horses that were not flying are
            // left untouched.
            if (previousState.isFlying || previousState.isGliding) clearAndBroadcast(horse)
            return
        }

        // Water / lava guards, when enabled in config
        if (IronWingsConfig.enableWaterLavaGuards && (horse.method_5799() || horse.method_5771())) {
            if (previousState.isFlying || previousState.isGliding) clearAndBroadcast(horse)
            return
        }

        val rider = horse.method_5642() as? class_3222
        val hasPlayerRider = rider != null
        // Track airborne duration for both occupied and unoccupied auto-glide safeguards.
        val airborneTickCount = if (!horse.method_24828()) previousState.airborneTickCount + 1 else 0
        // A dismount during flight starts the glide at once, ignoring enableUnoccupiedAutoGlide
        // and the 15-tick delay.
        val dismountedMidFlight = !hasPlayerRider && previousState.isFlying
        val shouldAutoDescendWithoutRider = !hasPlayerRider &&
            !horse.method_24828() &&
            (dismountedMidFlight ||
                (IronWingsConfig.enableUnoccupiedAutoGlide &&
                    airborneTickCount >= MIN_AIRBORNE_TICKS_FOR_AUTOGLIDE))

        // Keep ticking long enough to clear state and detect a pending hard landing even
        // when flight mode ends right before touchdown.
        val hasPendingLandingImpact = previousState.maxDescentSpeed > 0.0
        // For a horse that is not flying, only the airborne counter is kept, and it is written
        // only when it changes. This avoids a map write every tick for grounded horses.
        if (!previousState.isFlying && !shouldAutoDescendWithoutRider && !hasPendingLandingImpact) {
            if (airborneTickCount != previousState.airborneTickCount) {
                horseStates[horse.method_5667()] = previousState.copy(airborneTickCount = airborneTickCount)
            }
            return
        }

        // The hard-landing test uses the largest descent speed seen during the whole flight, not
        // this tick's speed. A dive at 1.2 that levels off to 0.2 before touchdown still lands as
        // 1.2.
        if (horse.method_24828()) {
            val wasFlyingBeforeTouchdown = previousState.isFlying
            // Cleared first: clearState drops the horse's safe-landing mark, which is armed below.
            clearAndBroadcast(horse)
            if (wasFlyingBeforeTouchdown || hasPendingLandingImpact) {
                if (isHardLanding(previousState.maxDescentSpeed)) {
                    applyHardLandingDamage(horse, previousState.maxDescentSpeed)
                } else {
                    markSafeLandingForLandingPair(horse)
                }
            }
            return
        }

        // flightTicks is raised before physics runs, so the first physics call sees 1. The takeoff
        // seeding (flightTicks <= 1) and the blend (1/8 on that tick) both depend on this.
        var nextState = previousState.copy(flightTicks = previousState.flightTicks + 1)
        suppressFlightFallDamage(horse)

        // With no rider, this branch wins over the ridden one and forces both isFlying and
        // isGliding. A horse left mid-flight therefore keeps gliding until it touches the ground.
        if (shouldAutoDescendWithoutRider) {
            nextState = nextState.copy(isFlying = true, isGliding = true)
            applyUnoccupiedGlideVelocity(horse)
        } else if (rider != null && nextState.isFlying) {
            // === MOMENTUM PHYSICS ===
            val physics = applyMomentumPhysics(horse, rider, nextState)
            val isActivelyThrusting = nextState.forwardInput > 0.1f || nextState.ascendHeld
            // lastCameraYaw is updated only after applyMomentumPhysics has read it, so the next
            // tick's roll measures one tick of camera turn. isGliding is true whenever
            // forwardInput is at most 0.1 and ascend is not held.
            nextState = nextState.copy(
                isGliding = !isActivelyThrusting,
                lastCameraYaw = nextState.cameraYaw,
                currentSpeed = physics.currentSpeed,
                visualRoll = physics.visualRoll,
                maxDescentSpeed = max(nextState.maxDescentSpeed, physics.descentSpeed)
            )
            // This runs after the physics call so the pose follows the velocity that was just set.
            applyFlightRotation(horse)
        }

        // Sound: triggered only at key ticks
        if (IronWingsConfig.enableFlightSounds && nextState.isFlying && nextState.flightTicks > 0 &&
            nextState.flightTicks % WING_FLAP_INTERVAL_TICKS == 0) {
            horse.method_5783(ModSounds.WING_FLAP, 0.8f, randomPitch(horse))
        }

        // Durability
        if (IronWingsConfig.enableDurabilityDrain && nextState.isFlying && wingsStack.method_7963()) {
            // The accumulator only counts flying ticks and restarts at 0 whenever the state is
            // cleared. With an interval of 20, one point is lost per 20 flying ticks. An interval
            // of 1 or less drains every tick.
            val nextAcc = previousState.durabilityAccumulator + 1
            if (nextAcc >= DRAIN_INTERVAL_TICKS) {
                damageWings(horse, wingsStack)
                // Check if wings broke
                if (getWingsOnHorse(horse) == null) {
                    IronWingsItem.onWingsBroken(horse)
                    clearAndBroadcast(horse)
                    // Returning here skips updateStateAndBroadcast; clearAndBroadcast has already
                    // removed the state.
                    return
                }
                nextState = nextState.copy(durabilityAccumulator = 0)
            } else {
                nextState = nextState.copy(durabilityAccumulator = nextAcc)
            }
        }

        updateStateAndBroadcast(horse, previousState, nextState)
    }

    /**
     * Server entry point — called when a [FlightInputPayload] arrives from the rider's client.
     * Stores the raw inputs and decides whether the horse enters flight mode.
     */
    fun handleFlightInput(horse: class_1496, payload: FlightInputPayload) {
        if (horse.method_73183().method_8608()) return
        // The values come from the client as they are: input that is not finite is dropped, and the
        // rest is clamped to the ranges the client's keys and look give.
        if (!listOf(payload.strafeInput, payload.forwardInput, payload.cameraPitch, payload.cameraYaw).all { it.isFinite() }) return

        // Water/lava guards, when enabled in config
        if (IronWingsConfig.enableWaterLavaGuards && (horse.method_5799() || horse.method_5771())) {
            clearAndBroadcast(horse); return
        }

        getWingsOnHorse(horse) ?: run {
            clearAndBroadcast(horse); return
        }

        val horseUuid = horse.method_5667()
        val previousState = horseStates[horseUuid] ?: FlightState()

        // The grace counter drops once per input payload, not per server tick. A held packet sets
        // it to 3, so the next two released packets (counter 2 and 1) still count as held and the
        // third (counter 0) does not.
        val nextAscendGraceTicks = when {
            payload.ascendHeld -> ASCEND_INPUT_GRACE_TICKS
            previousState.ascendGraceTicks > 0 -> previousState.ascendGraceTicks - 1
            else -> 0
        }
        val smoothedAscendHeld = payload.ascendHeld || nextAscendGraceTicks > 0
        // This advances on every input payload as well as in onHorseTick, so while a rider is
        // sending input the count grows faster than once per tick.
        val airborneTickCount = if (!horse.method_24828()) previousState.airborneTickCount + 1 else 0

        // Activation: after a few airborne ticks away from the ground, the horse enters flight mode
        val shouldBeFlying = !horse.method_24828() &&
            (previousState.isFlying ||
                (airborneTickCount >= MIN_AIRBORNE_TICKS_FOR_FLIGHT && !isNearGround(horse, NEAR_GROUND_CHECK_DEPTH)))

        val nextState = previousState.copy(
            isFlying = shouldBeFlying,
            ascendHeld = smoothedAscendHeld,
            ascendGraceTicks = nextAscendGraceTicks,
            strafeInput = payload.strafeInput.coerceIn(-1f, 1f),
            forwardInput = payload.forwardInput.coerceIn(-1f, 1f),
            cameraPitch = payload.cameraPitch.coerceIn(-90f, 90f),
            cameraYaw = payload.cameraYaw,
            airborneTickCount = airborneTickCount
        )

        // When the horse is already on the ground, nothing is cleared here. The state, including
        // maxDescentSpeed, is left for onHorseTick to judge the touchdown as hard or safe.
        if (!nextState.isFlying && !nextState.isGliding) {
            if ((previousState.isFlying || previousState.isGliding) && !horse.method_24828()) {
                clearAndBroadcast(horse)
            }
            return
        }

        updateStateAndBroadcast(horse, previousState, nextState)
    }

    /**
     * Returns the item stack that contains the equipped Iron/Netherite Wings, or `null`.
     * Checks the SADDLE slot first, then the BODY slot.
     */
    @JvmStatic
    fun getWingsOnHorse(horse: class_1496): class_1799? {
        // SADDLE is the canonical slot.
        val saddleStack = horse.method_6118(class_1304.field_55946)
        // The saddle slot is checked first, so if both slots hold wings, the saddle stack is the
        // one that takes durability loss.
        if (!saddleStack.method_7960() && isWingsItem(saddleStack)) return saddleStack

        // Fallback: wings in the body slot still provide flight.
        val bodyStack = horse.method_6118(class_1304.field_48824)
        if (!bodyStack.method_7960() && isWingsItem(bodyStack)) return bodyStack

        return null
    }

    /** Quick convenience check — same semantics as [getWingsOnHorse] but returns a boolean. */
    @JvmStatic
    fun hasWingsEquipped(horse: class_1496): Boolean = getWingsOnHorse(horse) != null

    @JvmStatic
    fun isWingsItem(stack: class_1799): Boolean =
        stack.method_31574(ModItems.IRON_WINGS) || stack.method_31574(ModItems.NETHERITE_WINGS)

    // =========================================================================
    // State helpers
    // =========================================================================

    fun getState(horseUuid: UUID): FlightState =
        horseStates.getOrDefault(horseUuid, FlightState())

    fun setState(horseUuid: UUID, state: FlightState) {
        horseStates[horseUuid] = state
    }

    /**
     * This also drops any pending safe-landing mark for the same UUID.
     */
    fun clearState(horseUuid: UUID) {
        horseStates.remove(horseUuid)
        safeLandings.remove(horseUuid)
    }

    @JvmStatic
    fun setSafeLanding(horseUuid: UUID) { safeLandings.add(horseUuid) }

    @JvmStatic
    fun consumeSafeLanding(entityUuid: UUID): Boolean {
        // Protection disabled → wipe any in-flight mark and report no safe landing
        if (!IronWingsConfig.enableSafeLandingProtection) { safeLandings.remove(entityUuid); return false }
        // Each mark is single-use: it is removed on the first successful read.
        return safeLandings.remove(entityUuid)
    }

    /**
     * Server-side momentum physics.
     *
     * Each tick:
     *  1. Compute thrust direction from camera pitch + yaw
     *  2. Apply forces: thrust, gravity (pitch-dependent), aerodynamic drag
     *  3. Clamp speed and derive velocity components
     *  4. Apply warmup blend for takeoffs
     *  5. Return speed, visual roll, and descent speed for state tracking
     */
    private fun applyMomentumPhysics(
        horse: class_1496,
        rider: class_3222,
        state: FlightState
    ): FlightPhysicsResult {
        val moveSpeedAttr = horse.method_45325(class_5134.field_23719)
        val jumpStrength = horse.method_45325(class_5134.field_23728)

        // Warmup multiplier ramps speed from 0.3× to 1.0× over SPEED_WARMUP_TICKS flight ticks.
        val warmupFraction = (state.flightTicks.toDouble() / SPEED_WARMUP_TICKS)
            .coerceIn(0.0, 1.0)
        val warmupMultiplier = 0.3 + (warmupFraction * 0.7)

        // Speed range: maxSpeedFactor * warmupMultiplier * statMultiplier
        val baseFlightSpeed = moveSpeedAttr * IronWingsConfig.baseSpeedFactor * warmupMultiplier
        val maxFlightSpeed = moveSpeedAttr * IronWingsConfig.maxSpeedFactor * warmupMultiplier
        // A jump strength of 0.7 gives 0.3 + 0.56 = 0.86. This scales only the vertical velocity,
        // not the speed.
        val climbEfficiency = CLIMB_EFFICIENCY_BASE + (jumpStrength * CLIMB_EFFICIENCY_SCALE)

        // Thrust direction follows the camera.
        // cameraPitch: negative = looking up, positive = looking down (Minecraft convention).
        val pitchRad = Math.toRadians(state.cameraPitch.toDouble())
        // Yaw is negated so that sin and cos give Minecraft's heading, where x = -sin(yaw) and z =
        // cos(yaw).
        val yawRad = Math.toRadians(-state.cameraYaw.toDouble())
        val cosPitch = cos(pitchRad)
        val sinPitch = sin(pitchRad)
        val cosYaw = cos(yawRad)
        val sinYaw = sin(yawRad)

        val directionX = sinYaw * cosPitch
        val directionY = -sinPitch  // negate: look up → positive Y (climb)
        val directionZ = cosYaw * cosPitch

        // Initialize / persist current speed
        var currentSpeed = state.currentSpeed
        // Speed is seeded only on the first physics tick. Later ticks carry it forward, even when
        // it has dropped to 0.
        if (currentSpeed <= 0.0 && state.flightTicks <= 1) {
            // Fresh takeoff — seed speed from horizontal velocity, at least 40% of base speed
            val velocity = horse.method_18798()
            val horizontalSpeed = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350)
            currentSpeed = horizontalSpeed.coerceAtLeast(baseFlightSpeed * 0.4)
        }

        // === MOMENTUM ===
        // Gravity speed factor: normalized to vanilla horse stat (0.225).
        val gravitySpeedFactor = (moveSpeedAttr / 0.225).coerceIn(0.5, 2.0)

        // Gravity: nose pointed down (positive sinPitch) → speed increases (gravity adds energy).
        // Nose pointed up (negative sinPitch) → speed decreases (gravity fights you).
        // gravityAccel > 0 = diving, < 0 = climbing.
        val gravityAccel = if (sinPitch > 0) {
            // Diving: gravity scaled by the horse's speed stat
            sinPitch * IronWingsConfig.momentumGravityFactor * gravitySpeedFactor
        } else {
            // Climbing/level: gravity without speed-stat scaling
            sinPitch * IronWingsConfig.momentumGravityFactor
        }
        val drag = currentSpeed * IronWingsConfig.momentumDragCoefficient
        val thrust = if (state.forwardInput > 0) baseFlightSpeed * IronWingsConfig.momentumThrustFactor else 0.0
        val climbBoost = if (state.ascendHeld) jumpStrength * ASCEND_BOOST_FACTOR else 0.0

        currentSpeed += gravityAccel + thrust + climbBoost - drag
        // Speed never goes negative. Climbing into a stall bottoms out at 0 instead of reversing
        // direction.
        currentSpeed = currentSpeed.coerceIn(0.0, maxFlightSpeed)

        val velX = directionX * currentSpeed
        var velY = directionY * currentSpeed * climbEfficiency
        val velZ = directionZ * currentSpeed

        // Stall: when very slow, nose drops (enforce minimum forward speed)
        val stallThreshold = baseFlightSpeed * STALL_SPEED_RATIO
        // The threshold > 0 check avoids dividing by zero when move speed is 0. Example: base 1.0,
        // threshold 0.3, speed 0.15 gives a factor of 0.5 and 0.03 extra downward velocity.
        if (currentSpeed < stallThreshold && stallThreshold > 0) {
            val stallFactor = 1.0 - (currentSpeed / stallThreshold)
            velY -= STALL_GRAVITY * stallFactor  // Push down when too slow
        }

        // Passive descent when nothing held
        if (state.forwardInput <= 0 && !state.ascendHeld) {
            velY -= PASSIVE_SINK_RATE
        }

        // Smooth takeoff blend
        val currentVelocity = horse.method_18798()
        val finalX: Double
        val finalY: Double
        val finalZ: Double

        // The blend runs from 1/8 up to 7/8 of the new velocity over ticks 1 to 7. From tick 8 the
        // computed velocity is used as it is.
        if (state.flightTicks < TAKEOFF_BLEND_TICKS) {
            val blend = state.flightTicks.toDouble() / TAKEOFF_BLEND_TICKS.toDouble()
            finalX = lerp(currentVelocity.field_1352, velX, blend)
            finalY = lerp(currentVelocity.field_1351, velY, blend)
            finalZ = lerp(currentVelocity.field_1350, velZ, blend)
        } else {
            finalX = velX
            finalY = velY
            finalZ = velZ
        }

        // Apply velocity
        horse.method_18800(finalX, finalY, finalZ)
        horse.field_6037 = true

        // Give the rider the same motion as the horse.
        rider.method_18800(finalX, finalY, finalZ)
        rider.field_6037 = true

        // Compute visual roll based on horizontal turn rate (dyaw / dt).
        // Lerp toward the target while turning, ease back to level otherwise.
        val deltaYaw = wrapDegrees(state.cameraYaw - state.lastCameraYaw)
        // Scale the turn rate by the roll sensitivity, capped at the max roll angle
        val targetRoll = (-deltaYaw * ROLL_SENSITIVITY).coerceIn(-MAX_ROLL_DEGREES, MAX_ROLL_DEGREES)
        // A 10-degree turn gives a target of -25, and the first smoothed tick moves from 0 to
        // -3.75. Below 0.1 degrees of turn, the roll eases back to level by 8% per tick.
        val newVisualRoll = if (abs(deltaYaw) > 0.1f) {
            lerp(state.visualRoll.toDouble(), targetRoll.toDouble(), ROLL_SMOOTHING).toFloat()
        } else {
            lerp(state.visualRoll.toDouble(), 0.0, ROLL_RETURN_SPEED).toFloat()
        }

        // Descent speed = downward component this tick (positive = going down)
        val descentSpeed = max(0.0, -finalY)

        return FlightPhysicsResult(
            currentSpeed = currentSpeed,
            visualRoll = newVisualRoll,
            descentSpeed = descentSpeed
        )
    }

    private data class FlightPhysicsResult(
        val currentSpeed: Double,
        val visualRoll: Float,
        val descentSpeed: Double
    )

    /**
     * Server-side body rotation for flight.
     *
     * Yaw follows the horizontal movement direction and pitch follows the
     * velocity's climb/dive angle (clamped to ±60°), both smoothed toward
     * their targets. Body and head yaw are kept in line with the entity yaw.
     *
     * Roll has no server-side rendering path, so it flows through visualRoll
     * in [FlightStatePayload].
     */
    @JvmStatic
    fun applyFlightRotation(horse: class_1496) {
        // Velocity-based flight pose — camera-independent.
        // pitch = aerodynamic (nose follows flight path), yaw = heading.

        val vel = horse.method_18798()
        val horizontalSpeed = sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350)

        // --- Horizontal heading: smoothly track horizontal movement direction
        if (horizontalSpeed > 0.01) {
            // This is the inverse of the heading formula used in applyMomentumPhysics, so yaw
            // matches the direction of travel.
            val targetYaw = Math.toDegrees(atan2(-vel.field_1352, vel.field_1350)).toFloat()
            val newYaw = lerpAngle(horse.method_36454(), targetYaw, ROTATION_SMOOTHING)
            horse.method_36456(newYaw)
            horse.field_6283 = horse.method_36454()
            horse.field_6241 = horse.method_36454()
        }

        // --- Pitch: velocity-derived aerodynamic angle ---
        // atan2(vY, hSpeed): diving (vY < 0) → negative angle → negated → positive pitch → nose down
        // Climbing (vY > 0) → positive angle → negated → negative pitch → nose up
        val totalSpeed = sqrt(vel.field_1352 * vel.field_1352 + vel.field_1351 * vel.field_1351 + vel.field_1350 * vel.field_1350)
        if (totalSpeed > 0.01) {
            val hSpeed = horizontalSpeed.coerceAtLeast(0.01)
            val velocityPitch = -Math.toDegrees(atan2(vel.field_1351, hSpeed)).toFloat()
            // The lerp result is not wrapped, so pitch can briefly step outside [-60, 60] before
            // settling.
            horse.method_36457(lerpAngle(horse.method_36455(), velocityPitch.coerceIn(-60f, 60f), ROTATION_SMOOTHING))
        }
    }

    /**
     * Arms [safeLandings] for the horse and its controlling passenger, but only when the
     * safe-landing-protection config toggle is ON.
     */
    private fun markSafeLandingForLandingPair(horse: class_1496) {
        if (!IronWingsConfig.enableSafeLandingProtection) return
        setSafeLanding(horse.method_5667())
        val rider = horse.method_5642()
        if (rider != null) setSafeLanding(rider.method_5667())
    }

    /**
     * The comparison is strict, so a descent speed exactly equal to the threshold counts as safe.
     */
    private fun isHardLanding(impactDescentSpeed: Double): Boolean {
        return impactDescentSpeed > HARD_LANDING_SPEED_THRESHOLD
    }

    private fun applyHardLandingDamage(horse: class_1496, impactDescentSpeed: Double) {
        // Scale damage with overshoot beyond threshold so high-speed impacts hurt more.
        // Horses with more max health take less impact damage: full damage at 15 max health,
        // reduced above that.
        val excessSpeed = (impactDescentSpeed - HARD_LANDING_SPEED_THRESHOLD).coerceAtLeast(0.0)
        // The factor is not capped at 1. At 25 max health, 0.667 gives a reduction of 0.333 and a
        // multiplier of 0.667. At 60 health the factor is 3, the multiplier would be -0.5, and the
        // floor of 0.25 applies.
        val healthAbsorptionFactor = (horse.method_6063() - 15.0).coerceAtLeast(0.0) / 15.0  // 0 at 15 health, 1 at 30 health
        val damageReductionMultiplier = healthAbsorptionFactor * 0.5  // 50% reduction at 30 health
        val effectiveHardLandingMultiplier = (1.0 - damageReductionMultiplier).coerceIn(0.25, 1.0)  // Min 25% damage
        // Any landing above the threshold deals at least 1 damage, even when the excess speed is
        // tiny.
        val impactDamage = (excessSpeed * HARD_LANDING_DAMAGE_MULTIPLIER * effectiveHardLandingMultiplier).coerceAtLeast(1.0).toFloat()

        // Drop any safe-landing marks for the horse and rider so none remain set after a hard
        // landing.
        safeLandings.remove(horse.method_5667())

        val rider = horse.method_5642()
        if (rider != null) {
            safeLandings.remove(rider.method_5667())
        }

        val impactDamageSource = horse.method_48923().method_48830()
        applyGuaranteedImpactDamage(horse, impactDamageSource, impactDamage)

        // The rider takes 70% of the impact damage.
        val currentRider = horse.method_5642()
        if (currentRider != null) {
            applyGuaranteedImpactDamage(currentRider, impactDamageSource, impactDamage * 0.7f)
        }
    }

    private fun applyGuaranteedImpactDamage(entity: class_1309, damageSource: class_1282, amount: Float) {
        val world = entity.method_73183() as? class_3218 ?: return
        // Absorption takes the hit before health does, so both count toward what was taken.
        val before = entity.method_6032() + entity.method_6067()
        entity.method_64397(world, damageSource, amount)
        val after = entity.method_6032() + entity.method_6067()
        // Damage was blocked (e.g. invulnerability frames) though the entity is not immune to it:
        // force the health loss.
        if (after >= before - 0.0001f && !entity.method_5679(world, damageSource)) {
            entity.method_6033((entity.method_6032() - amount).coerceAtLeast(0f))
        }
    }

    private fun applyUnoccupiedGlideVelocity(horse: class_1496) {
        val velocity = horse.method_18798()
        horse.method_18800(
            velocity.field_1352 * UNOCCUPIED_HORIZONTAL_DAMPING,
            velocity.field_1351.coerceAtLeast(-UNOCCUPIED_GLIDE_DESCENT_RATE),
            velocity.field_1350 * UNOCCUPIED_HORIZONTAL_DAMPING
        )
        horse.field_6037 = true
    }

    /**
     * Applies one point of durability damage to [wingsStack], in the slot that holds it.
     */
    private fun damageWings(horse: class_1496, wingsStack: class_1799) {
        val slot = if (horse.method_6118(class_1304.field_55946) === wingsStack) class_1304.field_55946 else class_1304.field_48824
        wingsStack.method_7970(1, horse, slot)
    }

    /**
     * Clears common fall-distance accumulators so takeoff/flight does not spike into landing damage.
     */
    private fun suppressFlightFallDamage(horse: class_1496) {
        // This runs on every airborne flight tick, so fall distance never builds up until
        // touchdown is judged by descent speed.
        horse.field_6017 = 0.0
        val rider = horse.method_5642()
        if (rider != null) {
            rider.field_6017 = 0.0
        }
    }

    /** True when any of the blocks from the horse's position down to [depth] below is not air. */
    @JvmStatic
    fun isNearGround(horse: class_1496, depth: Int): Boolean {
        val world = horse.method_73183()
        val pos = horse.method_24515()
        // The range 0..depth is inclusive, so a depth of 3 checks 4 blocks, starting at the
        // horse's own block.
        for (i in 0..depth) {
            if (!world.method_8320(pos.method_10087(i)).method_26215()) return true
        }
        return false
    }

    // =========================================================================
    // Rotation interpolation helpers
    // =========================================================================

    /** Lerp between two doubles. [t] is clamped to [0, 1]. */
    private fun lerp(start: Double, end: Double, t: Double): Double {
        val clamped = t.coerceIn(0.0, 1.0)
        return start + (end - start) * clamped
    }

    /** Lerp between two angles (degrees) using shortest arc. */
    private fun lerpAngle(from: Float, to: Float, factor: Float): Float {
        val diff = wrapDegrees(to - from)
        // The result is not wrapped back into [-180, 180). Only the step taken is the shortest
        // arc.
        return from + diff * factor
    }

    /** Wrap degrees to [-180, 180). */
    private fun wrapDegrees(degrees: Float): Float {
        // Kotlin's % keeps the sign of the input. For example, -190 stays -190 and is shifted to
        // 170, while 540 becomes 180 and is shifted to -180.
        var d = degrees % 360f
        if (d >= 180f) d -= 360f
        if (d < -180f) d += 360f
        return d
    }

    /**
     * Removes the horse from [horseStates] and broadcasts a neutral
     * [FlightStatePayload] to all tracking players — but only if the horse
     * was actually in a flying/gliding state.  No-op for a horse that was
     * already idle, keeping broadcast volume proportional to real state changes.
     */
    private fun clearAndBroadcast(horse: class_1496) {
        // The previous state must be read before clearState removes it, or the neutral broadcast
        // would never be sent.
        val prev = horseStates[horse.method_5667()] ?: FlightState()
        clearState(horse.method_5667())
        if (prev.isFlying || prev.isGliding) {
            broadcastFlightState(horse, FlightState())   // neutral = idle
        }
    }

    /**
     * Updates [horseStates], and broadcasts a [FlightStatePayload] to
     * [PlayerLookup.tracking] when:
     *
     *  - The flying boolean changed.
     *  - The gliding boolean changed.
     *  - On a 2-tick cadence while in flight.
     *
     * Sounds are also triggered here for flight state entries.
     *
     * @param previous state before this tick's mutation — used for change detection.
     */
    private fun updateStateAndBroadcast(
        horse: class_1496,
        previous: FlightState,
        next: FlightState
    ) {
        if (!next.isFlying && !next.isGliding) {
            clearAndBroadcast(horse)
            return
        }

        horseStates[horse.method_5667()] = next

        val flyingChanged  = previous.isFlying  != next.isFlying
        val glidingChanged = previous.isGliding != next.isGliding
        // Also send periodic updates while in flight
        val periodicUpdate = next.flightTicks % 2 == 0   // every 2 ticks = 10 Hz

        if (flyingChanged || glidingChanged || periodicUpdate) {
            broadcastFlightState(horse, next)

            // === FLIGHT SOUNDS ===
            if (IronWingsConfig.enableFlightSounds) {
                val pitch = randomPitch(horse)
                when {
                    // If takeoff and glide start happen together, only the takeoff sound plays.
                    !previous.isFlying && next.isFlying -> {
                        // Takeoff
                        horse.method_5783(ModSounds.WING_TAKEOFF, 1.0f, pitch)
                    }
                    !previous.isGliding && next.isGliding -> {
                        // Gliding mode started
                        horse.method_5783(ModSounds.WING_GLIDE_START, 0.8f, pitch)
                    }
                }
            }
        }
    }

    /**
     * Broadcasts a [FlightStatePayload] to every player currently tracking
     * this horse, including the rider.
     * Always called server-side only.
     *
     * Computes server-side bodyPitch from velocity for camera-independent flight pose.
     */
    private fun broadcastFlightState(horse: class_1496, state: FlightState) {
        // Compute velocity-based bodyPitch (same calculation as applyFlightRotation)
        val vel = horse.method_18798()
        val horizontalSpeed = sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350)
        // This uses the same formula as applyFlightRotation but is gated on either component. A
        // horse at rest gets pitch 0.
        val bodyPitch = (if (horizontalSpeed > 0.01 || abs(vel.field_1351) > 0.01) {
            val hSpeed = horizontalSpeed.coerceAtLeast(0.01)
            -Math.toDegrees(atan2(vel.field_1351, hSpeed)).toFloat()
        } else {
            0f
        }).coerceIn(-60f, 60f)

        val payload = FlightStatePayload(
            horse.method_5628(),
            state.isFlying,
            state.isGliding,
            bodyPitch,
            state.visualRoll,
            state.currentSpeed.toFloat()
        )
        // Collect recipients: players tracking the horse, plus the rider.
        val recipients = LinkedHashSet<class_3222>()
        recipients.addAll(PlayerLookup.tracking(horse))
        val rider = horse.method_5642() as? class_3222
        if (rider != null) recipients.add(rider)

        recipients.forEach { player ->
            ServerPlayNetworking.send(player, payload)
        }
    }

    /** Returns a slightly randomized pitch for wing sounds to avoid identical repetition. */
    private fun randomPitch(horse: class_1496): Float {
        return 0.8f + horse.method_73183().field_9229.method_43057() * 0.4f
    }
}
