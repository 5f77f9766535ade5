// Stand-in for Minecraft's registry-aware packet buffer.
package net.minecraft;

public class class_9129 extends PacketByteBuf {
    public class_9129() {
    }

    public class_9129(byte[] bytes) {
        super(bytes);
    }
}
