// Stand-in for Minecraft's basic packet codecs.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<PacketByteBuf, Boolean> field_48547 =
            class_9139.of(PacketByteBuf::writeBoolean, PacketByteBuf::readBoolean);
    public static final class_9139<PacketByteBuf, Float> field_48552 =
            class_9139.of(PacketByteBuf::writeFloat, PacketByteBuf::readFloat);
    public static final class_9139<PacketByteBuf, Integer> field_49675 =
            class_9139.of(PacketByteBuf::writeInt, PacketByteBuf::readInt);

    private class_9135() {
    }
}
