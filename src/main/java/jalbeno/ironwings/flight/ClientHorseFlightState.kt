package jalbeno.ironwings.flight

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/** Horse flight state received from the server via FlightStatePayload. */
@Environment(EnvType.CLIENT)
data class ClientHorseFlightState(
    val flying: Boolean = false,
    val gliding: Boolean = false,
    val bodyPitch: Float = 0f,
    val visualRoll: Float = 0f,
    val speed: Float = 0f
)
