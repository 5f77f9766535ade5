// Stand-in for Minecraft's zombie and skeleton horses.
package net.minecraft;

public class UndeadHorseEntity extends class_1496 {
    public final boolean skeleton;

    public UndeadHorseEntity(class_1937 world, boolean baby, boolean skeleton) {
        super(world, baby);
        this.skeleton = skeleton;
    }
}
