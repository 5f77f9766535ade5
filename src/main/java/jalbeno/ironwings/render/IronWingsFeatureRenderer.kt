/*
 * Draws the wing model over a parent renderer's entity when the render state's field_56119 matches
 * either wing item, picking the texture by which item matched. Each call first lets IronWingsModel
 * pose its parts from the render state. It then moves poseStack by the parent model's "body" part
 * plus a fixed offset and scale, and draws between method_22903 and method_22909 so those changes
 * stay local to this layer.
 */
package jalbeno.ironwings.render

import jalbeno.ironwings.item.ModItems
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_10019
import net.minecraft.class_11659
import net.minecraft.class_2960
import net.minecraft.class_3883
import net.minecraft.class_3887
import net.minecraft.class_4587
import net.minecraft.class_549
import net.minecraft.class_5599

@Environment(EnvType.CLIENT)
class IronWingsFeatureRenderer<S : class_10019, M : class_549<S>>(
    parent: class_3883<S, M>,
    modelSet: class_5599
) : class_3887<S, M>(parent) {

    companion object {
        private const val RENDER_ORDER = 1
        private const val NO_TINT = -1
        private val IRON_TEXTURE: class_2960 = class_2960.method_60655("ironwings", "textures/entity/horse/iron_wings.png")
        private val NETHERITE_TEXTURE: class_2960 = class_2960.method_60655("ironwings", "textures/entity/horse/netherite_wings.png")
    }

    private val model = IronWingsModel<S>(modelSet.method_32072(IronWingsModel.LAYER_LOCATION))

    override fun method_4199(poseStack: class_4587, submitNodeCollector: class_11659, packedLight: Int, renderState: S, yRot: Float, xRot: Float) {
        val isIron   = renderState.field_56119.method_31574(ModItems.IRON_WINGS)
        val isNetherite = renderState.field_56119.method_31574(ModItems.NETHERITE_WINGS)
        // Neither wing item matched: nothing is drawn and poseStack is left untouched.
        if (!isIron && !isNetherite) return

        if (renderState.field_53333) return

        // Iron is checked first, so it wins if both matches were true.
        val texture = if (isIron) IRON_TEXTURE else NETHERITE_TEXTURE

        // Must run before the draw so the submitted model carries this frame's wing angles.
        model.method_2819(renderState)

        poseStack.method_22903()
        // Applying the parent's "body" part transform makes the wings follow the body's pose
        // rather than the entity origin.
        method_17165().method_63512().method_32086("body").method_22703(poseStack)

        poseStack.method_22904(0.0, -0.25, -0.75)
        poseStack.method_22905(0.85f, 0.85f, 0.85f)

        class_3887.method_23199(
            model,
            texture,
            poseStack,
            submitNodeCollector,
            packedLight,
            renderState,
            NO_TINT,
            RENDER_ORDER
        )
        poseStack.method_22909()
    }
}
