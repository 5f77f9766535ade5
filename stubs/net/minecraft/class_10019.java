// Stand-in for Minecraft's horse-like render state: the saddle slot's stack.
package net.minecraft;

public class class_10019 extends class_10042 {
    public class_1799 field_56119 = class_1799.EMPTY;
}
