// Stand-in for Minecraft's block position.
package net.minecraft;

public record BlockPos(int x, int y, int z) {
    public static BlockPos ofFloored(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos method_10087(int blocks) {
        return new BlockPos(x, y - blocks, z);
    }
}
