// Stand-in for Minecraft's donkey and mule.
package net.minecraft;

public class class_1492 extends class_1496 {
    public final boolean mule;

    public class_1492(class_1937 world, boolean baby, boolean mule) {
        super(world, baby);
        this.mule = mule;
    }
}
