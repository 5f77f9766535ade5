package jalbeno.ironwings.sound

import jalbeno.ironwings.flight.ClientFlightHandler
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1101
import net.minecraft.class_1113
import net.minecraft.class_1496
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3532

/**
 * Moving loop sound instance attached to a horse while it is flying or gliding.
 * Stops itself when the horse is removed, or when it is no longer in flight after the grace period.
 */
@Environment(EnvType.CLIENT)
class HorseFlightSoundInstance(private val horse: class_1496) :
    class_1101(class_3417.field_14572, class_3419.field_15248, class_1113.method_43221()) {

    private var tickCount = 0

    init {
        field_5446 = true
        field_5451 = 0
        field_5442 = 0.1f
    }

    override fun method_4785(): Boolean = true
    override fun method_26273(): Boolean = true

    override fun method_16896() {
        tickCount++

        if (horse.method_31481()) {
            method_24876()
            return
        }

        val state = ClientFlightHandler.getHorseFlightState(horse.method_5628())
        val isInFlight = !horse.method_24828() && (state.flying || state.gliding)
        // During the first GRACE_TICKS ticks the loop survives even when the horse is grounded or
        // not flying.
        if (!isInFlight && tickCount > GRACE_TICKS) {
            method_24876()
            return
        }

        field_5439 = horse.method_23317()
        field_5450 = horse.method_23318()
        field_5449 = horse.method_23321()

        val vel = horse.method_18798()
        val speedSqr = (vel.field_1352 * vel.field_1352 + vel.field_1351 * vel.field_1351 + vel.field_1350 * vel.field_1350).toFloat()
        // speedSqr / 4 clamped to 0..1: a speed of 1 per tick gives 0.25, and 2 or more gives 1.
        // Squared speeds under 1.0E-7 count as 0.
        field_5442 = if (speedSqr >= 1.0E-7f) class_3532.method_15363(speedSqr / 4.0f, 0f, 1f)
        else 0f

        // Silent during the grace period, then fade in over the next GRACE_TICKS ticks
        if (tickCount < GRACE_TICKS) {
            field_5442 = 0f
        } else if (tickCount < GRACE_TICKS * 2) {
            // Linear ramp, e.g. tick 30 keeps half the value.
            field_5442 *= (tickCount - GRACE_TICKS) / GRACE_TICKS.toFloat()
        }

        // Only values above 0.8 raise this, e.g. 1.0 gives 1.2.
        field_5441 = if (field_5442 > 0.8f) 1.0f + (field_5442 - 0.8f) else 1.0f
    }

    companion object {
        const val GRACE_TICKS = 20
    }
}
