/*
 * Packs one player's flight controls into a network payload: whether the ascend key is held,
 * strafe and forward axes, and camera pitch and yaw. TYPE gives the payload its
 * ironwings:flight_input id, and STREAM_CODEC turns the five fields into bytes and back.
 */
package jalbeno.ironwings.network

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

/** Player flight input: ascend key, movement axes and camera angles. */
data class FlightInputPayload(
    val ascendHeld: Boolean,
    val strafeInput: Float,
    val forwardInput: Float,
    val cameraPitch: Float,
    val cameraYaw: Float,
) : class_8710 {

    /**
     * Returns the shared TYPE constant, so every instance reports the same flight_input id.
     */
    override fun method_56479(): class_8710.class_9154<out class_8710> = TYPE

    companion object {
        val TYPE: class_8710.class_9154<FlightInputPayload> =
            class_8710.class_9154(class_2960.method_60655("ironwings", "flight_input"))

        /**
         * Each field codec is paired with its getter for writing, and the read values go to the
         * constructor in that order, so reordering pairs changes the layout both ends must agree
         * on.
         */
        val STREAM_CODEC: class_9139<class_9129, FlightInputPayload> =
            class_9139.method_56906(
                class_9135.field_48547, FlightInputPayload::ascendHeld,
                class_9135.field_48552, FlightInputPayload::strafeInput,
                class_9135.field_48552, FlightInputPayload::forwardInput,
                class_9135.field_48552, FlightInputPayload::cameraPitch,
                class_9135.field_48552, FlightInputPayload::cameraYaw,
                ::FlightInputPayload
            )
    }
}
