/*
 * Immutable snapshot of flight flags, movement inputs, camera angles, speed, roll, descent limit
 * and tick counters. Defaults describe a state with every flag false and every number zero, and
 * new states come from copy() with changed fields.
 */
package jalbeno.ironwings.flight

data class FlightState(
        val isFlying: Boolean = false,
        val isGliding: Boolean = false,
        val ascendHeld: Boolean = false,
        val ascendGraceTicks: Int = 0,
        val strafeInput: Float = 0f,
        val forwardInput: Float = 0f,
        val cameraPitch: Float = 0f,
        val cameraYaw: Float = 0f,
        val lastCameraYaw: Float = 0f,
        val currentSpeed: Double = 0.0,
        val visualRoll: Float = 0f,
        val maxDescentSpeed: Double = 0.0,
        val flightTicks: Int = 0,
        val durabilityAccumulator: Int = 0,
        val safeLandingPending: Boolean = false,
        val airborneTickCount: Int = 0
)
