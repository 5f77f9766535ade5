// Stand-in for Fabric API's payload type registry: the codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();
    private static final Map<String, Integer> SENT = new TreeMap<>();

    private final Map<String, class_9139<? super class_9129, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    /**
     * Returns nothing in this stub, unlike Fabric API, whose register gives back the type paired
     * with its codec.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        if (codecs.putIfAbsent(id.id().toString(), codec) != null) {
            throw new IllegalArgumentException("Payload type already registered: " + id.id());
        }
    }

    public boolean isRegistered(class_8710.class_9154<?> id) {
        return codecs.containsKey(id.id().toString());
    }

    /** Writes the payload's type id, then the payload through its registered codec. */
    @SuppressWarnings("unchecked")
    public byte[] encode(class_8710 payload) {
        String id = payload.method_56479().id().toString();
        class_9139<? super class_9129, class_8710> codec = (class_9139<? super class_9129, class_8710>) codecs.get(id);
        if (codec == null) throw new IllegalStateException("Payload type not registered for this direction: " + id);
        class_9129 buf = new class_9129();
        buf.writeString(id);
        codec.encode(buf, payload);
        SENT.merge(id, 1, Integer::sum);
        return buf.toByteArray();
    }

    public class_8710 decode(byte[] bytes) {
        class_9129 buf = new class_9129(bytes);
        return codecs.get(buf.readString()).decode(buf);
    }

    /** Packets sent per payload type since the last call. */
    public static Map<String, Integer> drainSent() {
        Map<String, Integer> copy = new TreeMap<>(SENT);
        SENT.clear();
        return copy;
    }
}
