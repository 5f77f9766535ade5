/*
 * Packs the flight state of one entity, picked out by entityId, into a network payload: flying and
 * gliding flags plus body pitch, visual roll and speed. TYPE gives it the ironwings:flight_state
 * id, and STREAM_CODEC turns these six fields into bytes and back.
 */
package jalbeno.ironwings.network

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

/** Flight state of the entity with the given id. */
data class FlightStatePayload(
    val entityId: Int,
    val flying: Boolean,
    val gliding: Boolean,
    val bodyPitch: Float,
    val visualRoll: Float,
    val speed: Float,
) : class_8710 {

    /**
     * Returns the shared TYPE constant, so every instance reports the same flight_state id.
     */
    override fun method_56479(): class_8710.class_9154<out class_8710> = TYPE

    companion object {
        val TYPE: class_8710.class_9154<FlightStatePayload> =
            class_8710.class_9154(class_2960.method_60655("ironwings", "flight_state"))

        /**
         * Writes entityId first with its own codec, then the two flags and the three floats in
         * declaration order; reading passes the values to the constructor in that same order.
         */
        val STREAM_CODEC: class_9139<class_9129, FlightStatePayload> =
            class_9139.method_58025(
                class_9135.field_49675, FlightStatePayload::entityId,
                class_9135.field_48547, FlightStatePayload::flying,
                class_9135.field_48547, FlightStatePayload::gliding,
                class_9135.field_48552, FlightStatePayload::bodyPitch,
                class_9135.field_48552, FlightStatePayload::visualRoll,
                class_9135.field_48552, FlightStatePayload::speed,
                ::FlightStatePayload
            )
    }
}
