// Stand-in for Minecraft's donkey and mule render state.
package net.minecraft;

public class class_10013 extends class_10019 {
}
