// Stand-in for Minecraft's text formatting codes, named as the mod names them.
package net.minecraft;

public enum class_124 {
    field_1076, field_1080, field_1056
}
