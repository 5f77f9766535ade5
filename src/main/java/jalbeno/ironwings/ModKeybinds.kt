/*
 * Registers the mod's one ascend key binding, defaulting to the space key, under its own ironwings
 * key category. register() must run before anything reads ASCEND, because the lateinit property
 * throws until it is assigned.
 */
package jalbeno.ironwings

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.minecraft.class_2960
import net.minecraft.class_304
import net.minecraft.class_3675
import org.lwjgl.glfw.GLFW

@Environment(EnvType.CLIENT)
object ModKeybinds {

    lateinit var ASCEND: class_304
        private set

    const val CATEGORY_KEY = "key.categories.ironwings"

    fun register() {
        val category = class_304.class_11900(class_2960.method_60655("ironwings", "ironwings"))
        ASCEND = KeyBindingHelper.registerKeyBinding(
            class_304(
                "key.ironwings.ascend",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_SPACE,
                category
            )
        )
    }
}
