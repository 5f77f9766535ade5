// Stand-in for Minecraft's horse render state.
package net.minecraft;

public class class_10033 extends class_10019 {
}
