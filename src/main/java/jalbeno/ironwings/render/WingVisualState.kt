/*
 * Wing input for one render state; the defaults mean neither flying nor gliding, which
 * IronWingsModel shows as idle.
 */
package jalbeno.ironwings.render

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
data class WingVisualState(
    val flying: Boolean = false,
    val gliding: Boolean = false,
    val bodyPitch: Float = 0f,
    val visualRoll: Float = 0f,
    val speed: Float = 0f
)
