// Stand-in for Minecraft's client world: copies of the server's entities under the same ids.
package net.minecraft;

public final class ClientWorld extends class_1937 {
    @Override
    public boolean method_8608() {
        return true;
    }
}
