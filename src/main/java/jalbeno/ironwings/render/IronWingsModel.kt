/*
 * Builds and animates a two-wing mesh whose right side mirrors the left, each wing being a base
 * bone with a tip bone hung at its outer end. createBodyLayer defines the geometry under a "mount"
 * part, and the constructor looks the same parts up by name, so the string constants must match in
 * both places. On each method_2819 call, method_63514 runs first. The WingVisualState published by
 * IronWingsRenderHooks then chooses between a flight animation and a fixed idle pose. In flight,
 * spread, flap and banking scale with the smoothed speed and roll.
 */
package jalbeno.ironwings.render

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_10019
import net.minecraft.class_2960
import net.minecraft.class_5601
import net.minecraft.class_5603
import net.minecraft.class_5605
import net.minecraft.class_5606
import net.minecraft.class_5607
import net.minecraft.class_5609
import net.minecraft.class_5610
import net.minecraft.class_583
import net.minecraft.class_630

@Environment(EnvType.CLIENT)
class IronWingsModel<S : class_10019>(root: class_630) : class_583<S>(root) {

    companion object {
        private const val MOUNT       = "mount"
        private const val LEFT_WING   = "left_wing"
        private const val RIGHT_WING  = "right_wing"
        private const val WING_TIP    = "wing_tip"

        /**
         * Key for the layer built by createBodyLayer; the renderer passes it to
         * modelSet.method_32072 to get this model's root.
         */
        @JvmField
        val LAYER_LOCATION: class_5601 = class_5601(
            class_2960.method_60655("ironwings", "iron_wings"), "main"
        )

        @JvmStatic
        fun createBodyLayer(): class_5607 {
            val mesh = class_5609()
            val root = mesh.method_32111()

            // Every wing hangs off this part, which sits at -2 on y; moving it moves both wings
            // together.
            val mount = root.method_32117(
                MOUNT,
                class_5606.method_32108(),
                class_5603.method_32090(0.0f, -2.0f, 0.0f)
            )

            // The offsets differ only in the sign of x (3.5 against -3.5), keeping the wings
            // symmetric about the mount.
            addWing(mount, LEFT_WING,  false,  3.5f, -3.5f, 1.0f)
            addWing(mount, RIGHT_WING, true,  -3.5f, -3.5f, 1.0f)

            return class_5607.method_32110(mesh, 256, 256)
        }

        private fun addWing(
            mount: class_5610, name: String, mirror: Boolean,
            xOffset: Float, yOffset: Float, zOffset: Float
        ) {
            // The right wing is the left one mirrored in x: a box over start..start+length on the
            // left spans -(start+length)..-start on the right, so a 24-long box spans -24..0.
            fun x(start: Float, length: Float) = if (mirror) -(start + length) else start
            val size       = 24f

            // Each bone is built from pairs: a thick bar followed by a 1-deep panel. The base has
            // a 24-long pair, an 18-long pair and a 14-long pair starting 2 in, so the wing
            // shortens in steps across its depth.
            val boneBase = class_5606.method_32108()
                .method_32106(mirror).method_32101(112,  88)
                    .method_32098(x(0f, size), -2f, -2f, size,  4f,  4f, class_5605.field_27715)
                .method_32101(  0,  88)
                    .method_32098(x(0f, size), 0f,  2f, size, 12f,  1f, class_5605.field_27715)
                .method_32101(112,  96)
                    .method_32098(x(0f, 18f), -1.2f, -1.2f, 18f, 2.4f, 2.4f, class_5605.field_27715)
                .method_32101(  0, 104)
                    .method_32098(x(0f, 18f),  1.2f,  0f,    18f, 10f,  1f, class_5605.field_27715)
                .method_32101(  112, 100)
                    .method_32098(x(2f, 14f), -1f, -3f, 14f,  2f,  2f, class_5605.field_27715)
                .method_32101(  0, 116)
                    .method_32098(x(2f, 14f), 0.8f, -2.8f, 14f, 8f,  1f, class_5605.field_27715)

            val wingPart = mount.method_32117(
                name,
                boneBase,
                class_5603.method_32090(xOffset, yOffset, zOffset)
            )

            // The tip pivots where the base's 24-long box ends, at x = 24 on the left and -24 on
            // the mirrored right, so rotating the tip bends the wing at that joint.
            val tipPivotX = if (mirror) -size else size
            val tipBone = class_5606.method_32108()
                .method_32106(mirror).method_32101(112, 136)
                    .method_32098(x(0f, size), -1.5f, -1.5f, size, 3f, 3f, class_5605.field_27715)
                .method_32101(  0, 112)
                    .method_32098(x(0f, size), 0f, 1.5f, size, 10f, 1f, class_5605.field_27715)
                .method_32101(112, 144)
                    .method_32098(x(0f, 18f), -0.8f, -0.8f, 18f, 1.6f, 1.6f, class_5605.field_27715)
                .method_32101(  0, 126)
                    .method_32098(x(0f, 18f),  0.8f, 0.8f, 18f, 8f,  1f, class_5605.field_27715)

            wingPart.method_32117(WING_TIP, tipBone, class_5603.method_32090(tipPivotX, 0f, 0f))
        }
    }

    /**
     * Looked up by the same names createBodyLayer used, so renaming a part means changing both
     * places.
     */
    private val mount      = root.method_32086(MOUNT)
    private val leftWing   = mount.method_32086(LEFT_WING)
    private val rightWing  = mount.method_32086(RIGHT_WING)
    private val leftWingTip  = leftWing.method_32086(WING_TIP)
    private val rightWingTip = rightWing.method_32086(WING_TIP)

    override fun method_2819(state: S) {
        this.method_63514()

        val vs = IronWingsRenderHooks.getWingVisualState(state)
        // Gliding animates exactly like flying; the difference between the two flags is not used
        // here.
        val inFlight = vs.flying || vs.gliding

        if (inFlight) {
            animateFlight(state, vs)
        } else {
            animateIdle()
        }
    }

    private fun animateFlight(state: S, vs: WingVisualState) {
        // Higher speed → tighter spread and smaller, slower flaps for a steadier feel
        val speedFactor   = (vs.speed / 1.5f).coerceIn(0f, 1f)
        // Speed saturates at 1.5. For example, speed 0.75 gives factor 0.5, so spread 0.85, flap
        // speed 0.26 and amplitude 0.095, and the spread then swings between about 0.755 and
        // 0.945.
        val baseSpread    = lerpF(0.95f, 0.75f, speedFactor)   // wide when slow, tight at high speed
        val flapSpeed     = lerpF(0.30f, 0.22f, speedFactor)   // slower flaps at high speed
        val flapAmplitude = lerpF(0.12f, 0.07f, speedFactor)

        // state.field_53328 alone drives the sine, so both wings share one flap phase.
        val flapAngle = kotlin.math.sin(state.field_53328 * flapSpeed) * flapAmplitude
        val spreadAngle = baseSpread + flapAngle

        // Visual roll drives wing banking
        val rollRad  = Math.toRadians(vs.visualRoll.toDouble()).toFloat()
        // Roll arrives in degrees and only 0.08 of its radians is applied: 30° gives a bias of
        // about 0.042.
        val rollBias = (rollRad * 0.08f)

        // The bias is added to the left magnitude and taken from the right. With spread 0.85 and
        // 30° roll, the left gets -0.892 and the right 0.808, tilting the pair one way.
        leftWing.field_3675  = -(spreadAngle + rollBias)
        rightWing.field_3675 =   spreadAngle - rollBias

        leftWing.field_3674  = -0.18f
        rightWing.field_3674 =  0.18f

        // Tips open to 55% of the base spread and flap at 1.3 times the base rate with a fixed
        // 0.03 amplitude, so they drift in and out of step with the base.
        val tipSpread = spreadAngle * 0.55f
        val tipFlap   = kotlin.math.sin(state.field_53328 * flapSpeed * 1.3f) * 0.03f

        leftWingTip.field_3675  = -(tipSpread + tipFlap)
        rightWingTip.field_3675 =   tipSpread + tipFlap
        leftWingTip.field_3674  = -0.08f
        rightWingTip.field_3674 =  0.08f
    }

    private fun animateIdle() {
        // Fixed rest pose. The tip values of 0.165 are 55% of the base's 0.30, the same ratio the
        // flight tips use.
        leftWing.field_3675   = -0.30f
        rightWing.field_3675  =  0.30f
        leftWing.field_3674   = -0.18f
        rightWing.field_3674  =  0.18f
        leftWing.field_3654   = -0.10f
        rightWing.field_3654  = -0.10f

        leftWingTip.field_3675  = -0.165f
        rightWingTip.field_3675 =  0.165f
        leftWingTip.field_3674  = -0.08f
        rightWingTip.field_3674 =  0.08f
        leftWingTip.field_3654  = -0.065f
        rightWingTip.field_3654 = -0.065f
    }

    /**
     * t is clamped again here, so callers may pass any value: lerpF(0.95, 0.75, 2) gives 0.75.
     */
    private fun lerpF(a: Float, b: Float, t: Float): Float =
        a + (b - a) * t.coerceIn(0f, 1f)
}
