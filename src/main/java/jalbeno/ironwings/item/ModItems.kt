/*
 * Registers the mod's three items and adds them to creative inventory tabs. register() must run
 * once, before anything reads the item properties, because they are lateinit and throw until
 * assigned. Each Item.Settings gets its registry key before the item is built, then the item is
 * stored under the same identifier.
 */
package jalbeno.ironwings.item

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents
import net.minecraft.class_1304
import net.minecraft.class_1792
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_5321
import net.minecraft.class_7706
import net.minecraft.class_7923
import net.minecraft.class_7924

object ModItems {

    private val WING_SET_ID: class_2960 = class_2960.method_60655("ironwings", "wing_set")
    private val IRON_WINGS_ID: class_2960 = class_2960.method_60655("ironwings", "iron_wings")
    private val NETHERITE_WINGS_ID: class_2960 = class_2960.method_60655("ironwings", "netherite_wings")

    /**
     * Writable only inside this object; reading any of the three before register() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var WING_SET: class_1792; private set
    lateinit var IRON_WINGS: class_1792; private set
    lateinit var NETHERITE_WINGS: class_1792; private set

    @JvmStatic
    fun register() {
        // Setting the registry key on the settings is needed before constructing the item, since
        // the item's id comes from it.
        WING_SET = class_2378.method_10230(
            class_7923.field_41178,
            WING_SET_ID,
            WingSetItem(class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, WING_SET_ID)))
        )
        // Must follow the WING_SET assignment, because the repairable call reads WING_SET and
        // would throw while it is still uninitialized.
        IRON_WINGS = class_2378.method_10230(
            class_7923.field_41178,
            IRON_WINGS_ID,
            IronWingsItem(
                class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197, IRON_WINGS_ID))
                    .method_7889(1)
                    .method_63682(class_1304.field_55946)
                    .method_61648(WING_SET)   // anvil-compatible with Wing Set
                    .method_7895(IronWingsItem.MAX_DURABILITY)
            )
        )
        // Same stack size of one and equipment slot as Iron Wings, but no max damage is set, so
        // the stack never takes wear.
        NETHERITE_WINGS = class_2378.method_10230(
            class_7923.field_41178,
            NETHERITE_WINGS_ID,
            NetheriteWingsItem(
                class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197, NETHERITE_WINGS_ID))
                    .method_7889(1)
                    .method_63682(class_1304.field_55946)
                // No repair material and no durability
            )
        )

        // Runs after all three fields are set; the listeners read them only when the tabs are
        // built.
        registerCreativeEntries()
    }

    private fun registerCreativeEntries() {
        // Wing Set goes into one tab, while both wing items share another.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register { content ->
            content.method_45421(WING_SET)
        }
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register { content ->
            content.method_45421(IRON_WINGS)
            content.method_45421(NETHERITE_WINGS)
        }
    }
}
