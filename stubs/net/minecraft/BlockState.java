// Stand-in for Minecraft's block state: the few blocks the stand-in world holds.
package net.minecraft;

public enum BlockState {
    AIR, STONE, WATER, LAVA;

    public boolean method_26215() {
        return this == AIR;
    }

    public boolean isSolid() {
        return this == STONE;
    }
}
