// Stand-in for Fabric API's client networking: payloads to and from the server, as bytes.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<String, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                       PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id().toString(), handler) == null;
    }

    public static void send(class_8710 payload) {
        ServerPlayNetworking.deliver(PayloadTypeRegistry.playC2S().encode(payload));
    }

    /** Bytes from the server: decoded through the S2C codec and handed to the receiver of their type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void deliver(byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.playS2C().decode(bytes);
        PlayPayloadHandler handler = RECEIVERS.get(payload.method_56479().id().toString());
        if (handler != null) handler.receive(payload, (Context) class_310::method_1551);
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();
    }
}
