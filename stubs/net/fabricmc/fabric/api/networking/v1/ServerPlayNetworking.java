// Stand-in for Fabric API's server networking: payloads to and from the one connected client, as bytes.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.MinecraftServer;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    private static final Map<String, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    private static MinecraftServer server;
    private static class_3222 player;

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                       PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id().toString(), handler) == null;
    }

    /** Connects the integrated server's player, whose client sends the C2S payloads. */
    public static void connect(MinecraftServer server, class_3222 player) {
        ServerPlayNetworking.server = server;
        ServerPlayNetworking.player = player;
    }

    public static void send(class_3222 target, class_8710 payload) {
        byte[] bytes = PayloadTypeRegistry.playS2C().encode(payload);
        if (target == player) ClientPlayNetworking.deliver(bytes);
    }

    /** Bytes from the client: decoded through the C2S codec and handed to the receiver of their type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void deliver(byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.playC2S().decode(bytes);
        PlayPayloadHandler handler = RECEIVERS.get(payload.method_56479().id().toString());
        MinecraftServer s = server;
        class_3222 p = player;
        if (handler != null) handler.receive(payload, new Context() {
            public MinecraftServer server() {
                return s;
            }

            public class_3222 player() {
                return p;
            }
        });
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }
}
