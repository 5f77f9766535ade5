/*
 * Keeps the client's copy of each horse's flight state and, on every client tick while the player
 * rides a horse with wings, sends raw flight input to the server. onFlightStateReceived fills a
 * map keyed by entity id from server payloads, and the getters and the sound logic read that map,
 * treating an absent id as not flying. onClientTick clears the ridden horse's entry once it
 * touches ground. When the guard is enabled, it sends nothing in water or lava. Otherwise it sends
 * the ascend key, strafe and forward axes and camera angles, then starts a flight sound if one is
 * needed.
 */
package jalbeno.ironwings.flight

import jalbeno.ironwings.IronWingsConfig
import jalbeno.ironwings.ModKeybinds
import jalbeno.ironwings.network.FlightInputPayload
import jalbeno.ironwings.network.FlightStatePayload
import jalbeno.ironwings.sound.HorseFlightSoundInstance
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_1496
import net.minecraft.class_310
import net.minecraft.class_746

@Environment(EnvType.CLIENT)
object ClientFlightHandler {

    /**
     * Only horses that are flying or gliding have an entry, because a payload with both flags
     * false removes it; getHorseFlightState returns a default all-false state for missing ids.
     */
    private val trackedHorseStates = mutableMapOf<Int, ClientHorseFlightState>()
    private var flightSoundInstance: HorseFlightSoundInstance? = null

    @JvmStatic
    fun onFlightStateReceived(payload: FlightStatePayload) {
        if (!payload.flying && !payload.gliding) {
            trackedHorseStates.remove(payload.entityId)
        } else {
            trackedHorseStates[payload.entityId] = ClientHorseFlightState(
                flying = payload.flying,
                gliding = payload.gliding,
                bodyPitch = payload.bodyPitch,
                visualRoll = payload.visualRoll,
                speed = payload.speed
            )
        }
    }

    @JvmStatic
    fun getHorseFlightState(entityId: Int): ClientHorseFlightState {
        return trackedHorseStates[entityId] ?: ClientHorseFlightState()
    }

    @JvmStatic
    fun isHorseFlying(entityId: Int): Boolean {
        return trackedHorseStates[entityId]?.flying == true
    }

    @JvmStatic
    fun isHorseGliding(entityId: Int): Boolean {
        return trackedHorseStates[entityId]?.gliding == true
    }

    @JvmStatic
    fun onClientTick(player: class_746) {
        val vehicle = player.method_5854()
        if (vehicle !is class_1496 || !FlightStateManager.hasWingsEquipped(vehicle)) {
            resetInputTracking()
            return
        }

        if (vehicle.method_24828()) {
            trackedHorseStates.remove(vehicle.method_5628())
        }

        // Send no flight input in water/lava if configured
        if (IronWingsConfig.enableWaterLavaGuards && (vehicle.method_5799() || vehicle.method_5771())) {
            resetInputTracking()
            return
        }

        val ascendHeld = ModKeybinds.ASCEND.method_1434()
        val gameOptions = class_310.method_1551().field_1690

        // Each axis is 1 or -1 when exactly one of its two keys is held, and 0 when both or
        // neither are held, so opposing keys cancel; forwardInput is built the same way.
        val strafeInput =
            if (gameOptions.field_1913.method_1434() && !gameOptions.field_1849.method_1434()) 1f
            else if (gameOptions.field_1849.method_1434() && !gameOptions.field_1913.method_1434()) -1f
            else 0f

        val forwardInput =
            if (gameOptions.field_1894.method_1434() && !gameOptions.field_1881.method_1434()) 1f
            else if (gameOptions.field_1881.method_1434() && !gameOptions.field_1894.method_1434()) -1f
            else 0f

        val cameraPitch = player.method_36455()
        val cameraYaw = player.method_36454()

        ClientPlayNetworking.send(
            FlightInputPayload(ascendHeld, strafeInput, forwardInput, cameraPitch, cameraYaw)
        )

        // Manage flight sound
        updateFlightSound(vehicle)
    }

    private fun updateFlightSound(horse: class_1496) {
        val client = class_310.method_1551()
        val state = getHorseFlightState(horse.method_5628())
        val shouldPlay = (state.flying || state.gliding) && !horse.method_24828()

        // Once the held instance reports done through method_4793, it is dropped so that a later
        // airborne tick can start a fresh one; while an instance is still held, no second one is
        // queued.
        if (flightSoundInstance != null && flightSoundInstance!!.method_4793()) {
            flightSoundInstance = null
        }

        if (shouldPlay && flightSoundInstance == null) {
            flightSoundInstance = HorseFlightSoundInstance(horse)
            client.method_1483().method_4873(flightSoundInstance!!)
        }
    }

    private fun resetInputTracking() {
        // Each tick sends absolute input state, so there is nothing to reset
    }
}
