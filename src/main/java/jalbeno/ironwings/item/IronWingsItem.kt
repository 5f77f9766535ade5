/*
 * Defines the durable Iron Wings item. It shows one grey-styled translatable tooltip line and
 * returns a fixed result when used from the hand. A static hook tells the rider, in the action
 * bar, that the wings broke. ModItems builds it with MAX_DURABILITY and makes Wing Set its repair
 * item.
 */
package jalbeno.ironwings.item

import java.util.function.Consumer

import net.minecraft.class_10712
import net.minecraft.class_124
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1836
import net.minecraft.class_1937
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_6862
import net.minecraft.class_7924

class IronWingsItem(properties: class_1792.class_1793) : class_1792(properties) {

    companion object {
        /**
         * Item tag key ironwings:iron_wings_repair_materials in the item registry; only the key is
         * built here, so the tag's contents come from data files.
         */
        val REPAIR_MATERIALS_TAG: class_6862<class_1792> = class_6862.method_40092(
            class_7924.field_41197,
            class_2960.method_60655("ironwings", "iron_wings_repair_materials")
        )

        /**
         * Tells the entity's controlling rider, when a player, in the action bar that the wings broke.
         */
        @JvmStatic
        fun onWingsBroken(entity: class_1309) {
            // Returns without a message when there is no controlling passenger or it is not a
            // player.
            val rider = entity.method_5642() as? class_1657 ?: return
            rider.method_7353(class_2561.method_43471("message.ironwings.wings_broken"), true)
        }

        /**
         * ModItems uses this value as the item's maximum damage.
         */
        const val MAX_DURABILITY = 100
    }

    override fun method_7836(level: class_1937, player: class_1657, hand: class_1268): class_1269 {
        return class_1269.field_5814 // Cannot be used directly; worn in chest slot
    }

    /**
     * Adds the tooltip line through the consumer; the stack, context and flag are not read.
     */
    override fun method_67187(
        itemStack: class_1799,
        tooltipContext: class_1792.class_9635,
        tooltipDisplay: class_10712,
        tooltipComponents: Consumer<class_2561>,
        tooltipFlag: class_1836
    ) {
        tooltipComponents.accept(
            class_2561.method_43471("tooltip.ironwings.iron_wings")
                .method_27692(class_124.field_1076)
        )
    }
}
