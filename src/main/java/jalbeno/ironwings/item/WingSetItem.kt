/*
 * Defines the Wing Set item, which adds one translatable tooltip line keyed
 * tooltip.ironwings.wing_set and styled with two formatting codes. ModItems registers it and names
 * it as the repair item for Iron Wings, so it is an anvil ingredient.
 */
package jalbeno.ironwings.item

import java.util.function.Consumer

import net.minecraft.class_10712
import net.minecraft.class_124
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1836
import net.minecraft.class_2561

class WingSetItem(properties: class_1792.class_1793) : class_1792(properties) {

    override fun method_67187(
        itemStack: class_1799,
        tooltipContext: class_1792.class_9635,
        tooltipDisplay: class_10712,
        tooltipComponents: Consumer<class_2561>,
        tooltipFlag: class_1836
    ) {
        tooltipComponents.accept(
            class_2561.method_43471("tooltip.ironwings.wing_set")
                .method_27695(class_124.field_1080, class_124.field_1056)
        )
    }
}
