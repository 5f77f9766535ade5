// Stand-in for Minecraft's living entity render state.
package net.minecraft;

public class class_10042 {
    public int entityId;
    public float bodyYaw;
    public float field_53328;
    public boolean field_53333;
}
