/*
 * Defines three wing sound events, each built from an identifier in the ironwings namespace, and
 * registers them under those same identifiers. register() should run once during startup so that
 * the events are registered before anything plays them.
 */
package jalbeno.ironwings

import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3414
import net.minecraft.class_7923

object ModSounds {
    val WING_TAKEOFF: class_3414 =
        class_3414.method_47908(class_2960.method_60655("ironwings", "wing_takeoff"))

    val WING_GLIDE_START: class_3414 =
        class_3414.method_47908(class_2960.method_60655("ironwings", "wing_glide_start"))

    val WING_FLAP: class_3414 =
        class_3414.method_47908(class_2960.method_60655("ironwings", "wing_flap"))

    /**
     * Each identifier passed here repeats the one used to build the matching event, so the
     * registry key and the event's own id agree.
     */
    fun register() {
        class_2378.method_10230(class_7923.field_41172, class_2960.method_60655("ironwings", "wing_takeoff"), WING_TAKEOFF)
        class_2378.method_10230(class_7923.field_41172, class_2960.method_60655("ironwings", "wing_glide_start"), WING_GLIDE_START)
        class_2378.method_10230(class_7923.field_41172, class_2960.method_60655("ironwings", "wing_flap"), WING_FLAP)
    }
}
