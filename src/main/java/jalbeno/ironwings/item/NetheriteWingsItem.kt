/*
 * Defines the Netherite Wings item, whose hand use returns a fixed result with no other effect;
 * ModItems registers it without durability or repair material.
 */
package jalbeno.ironwings.item

import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1937

class NetheriteWingsItem(properties: class_1792.class_1793) : class_1792(properties) {

    override fun method_7836(level: class_1937, player: class_1657, hand: class_1268): class_1269 {
        return class_1269.field_5814
    }
}
