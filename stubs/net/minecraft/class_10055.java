// Stand-in for Minecraft's player render state: the id of the player it was filled from.
package net.minecraft;

public class class_10055 extends class_10042 {
    public int field_53528;
}
