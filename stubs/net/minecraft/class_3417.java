// Stand-in for Minecraft's built-in sound events: the flight loop the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14572 = class_3414.method_47908(class_2960.method_60655("minecraft", "flight_loop"));

    private class_3417() {
    }
}
