/*
 * Turns each horse's flight state from ClientFlightHandler into a smoothed WingVisualState
 * attached to its render state, which IronWingsModel later reads. populateEquineRenderState must
 * run for a render state before the model animates with it; otherwise getWingVisualState returns
 * the default and the wings idle. Smoothing memory is kept per method_5628 key. It is dropped when
 * the horse stops flying or when cleanupEntity is called.
 */
package jalbeno.ironwings.render

import jalbeno.ironwings.flight.ClientFlightHandler
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_10019
import net.minecraft.class_1496

@Environment(EnvType.CLIENT)
object IronWingsRenderHooks {

    /**
     * Weak keys let an entry vanish once its render state is no longer referenced elsewhere; the
     * synchronized wrapper serializes access to the map.
     */
    private val visualStates: MutableMap<class_10019, WingVisualState> =
        Collections.synchronizedMap(WeakHashMap())

    @Environment(EnvType.CLIENT)
    private data class SmoothedValues(
        var roll: Float = 0f,
        var pitch: Float = 0f,
        var speed: Float = 0f
    )

    private val smoothedValues = ConcurrentHashMap<Int, SmoothedValues>()

    private const val ROTATION_SMOOTH_FACTOR = 0.25f
    private const val SPEED_SMOOTH_FACTOR = 0.3f

    @JvmStatic
    fun populateEquineRenderState(horse: class_1496, renderState: class_10019) {
        val state       = ClientFlightHandler.getHorseFlightState(horse.method_5628())
        // The flags are not enough on their own: a horse for which method_24828 is true counts as
        // not flying.
        val actuallyFlying = !horse.method_24828() && (state.flying || state.gliding)

        if (actuallyFlying) {
            // A new entry starts at the current targets, so the first airborne frame shows no
            // easing in from zero.
            val smoothed = smoothedValues.getOrPut(horse.method_5628()) {
                SmoothedValues(
                    roll  = state.visualRoll,
                    pitch = state.bodyPitch,
                    speed = state.speed
                )
            }

            // Roll and pitch move a quarter of the way to the target on each call. A roll target
            // of 20 starting from 0 gives 5, then 8.75.
            smoothed.roll  = smoothed.roll  + (state.visualRoll  - smoothed.roll)  * ROTATION_SMOOTH_FACTOR
            smoothed.pitch = smoothed.pitch + (state.bodyPitch   - smoothed.pitch) * ROTATION_SMOOTH_FACTOR
            smoothed.speed = smoothed.speed + (state.speed       - smoothed.speed) * SPEED_SMOOTH_FACTOR

            // Snaps a tiny leftover roll to exactly zero once the target is also near level, so it
            // does not keep creeping toward zero.
            if (kotlin.math.abs(smoothed.roll) < 0.05f && kotlin.math.abs(state.visualRoll) < 0.05f) {
                smoothed.roll = 0f
            }

            visualStates[renderState] = WingVisualState(
                flying      = state.flying,
                gliding     = state.gliding,
                bodyPitch   = smoothed.pitch,
                visualRoll  = smoothed.roll,
                speed       = smoothed.speed
            )
        } else {
            // Forgetting the history means the next flight reseeds from fresh targets.
            smoothedValues.remove(horse.method_5628())

            visualStates[renderState] = WingVisualState()
        }
    }

    @JvmStatic
    fun getSmoothedRoll(entityId: Int): Float = smoothedValues[entityId]?.roll ?: 0f

    @JvmStatic
    fun getSmoothedPitch(entityId: Int): Float = smoothedValues[entityId]?.pitch ?: 0f

    @JvmStatic
    fun getWingVisualState(renderState: class_10019): WingVisualState =
        visualStates[renderState] ?: WingVisualState()

    @JvmStatic
    fun cleanupEntity(entityId: Int) {
        smoothedValues.remove(entityId)
    }
}
