// Stand-in for Minecraft itself: one integrated server and one client in a process, ticked together, driven by commands.
package standin.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import jalbeno.ironwings.flight.ClientFlightHandler;
import jalbeno.ironwings.flight.FlightState;
import jalbeno.ironwings.flight.FlightStateManager;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;

public final class Game {
    public final MinecraftServer server = new MinecraftServer();
    /** The process has one client; each game joins it to a new world. */
    public final class_310 client = class_310.method_1551() != null ? class_310.method_1551() : new class_310();
    public final class_3222 serverPlayer = new class_3222(server.world);
    public final class_746 clientPlayer;
    private final Map<String, class_922<?, ?, ?>> renderers = new HashMap<>();
    private class_1496 horse;
    private int ticks;
    private boolean thirdPerson;

    public Game() {
        client.joinWorld();
        client.field_1690.all().forEach(key -> key.setPressed(false));
        KeyBindingHelper.registered().forEach(key -> key.setPressed(false));
        clientPlayer = new class_746(client.world);
        server.world.addEntity(serverPlayer);
        clientPlayer.mirror(serverPlayer);
        client.world.addEntity(clientPlayer);
        client.field_1724 = clientPlayer;
        ServerPlayNetworking.connect(server, serverPlayer);
        Map<class_5601, Supplier<class_5607>> layers = new HashMap<>();
        layers.put(class_549.LAYER, class_549::createModelData);
        EntityModelLayerRegistry.layers().forEach((layer, provider) -> layers.put(layer, provider::createModelData));
        class_5617.class_5618 context = new class_5617.class_5618(new class_5599(layers));
        renderers.put("horse", new class_910(context));
        renderers.put("donkey", new class_9991(context, class_9991.class_10650.DONKEY));
        renderers.put("mule", new class_9991(context, class_9991.class_10650.MULE));
        renderers.put("zombie_horse", new class_961(context, class_961.class_10651.ZOMBIE));
        renderers.put("skeleton_horse", new class_961(context, class_961.class_10651.SKELETON));
        renderers.put("player", new class_1007(context));
        PayloadTypeRegistry.drainSent();
    }

    /** The horse the commands act on: the last one spawned. */
    public class_1496 horse() {
        return horse;
    }

    public class_1496 clientHorse() {
        return (class_1496) client.world.getEntityById(horse.method_5628());
    }

    public class_304 key(String name) {
        GameOptions options = client.field_1690;
        return switch (name) {
            case "forward" -> options.field_1894;
            case "back" -> options.field_1881;
            case "left" -> options.field_1913;
            case "right" -> options.field_1849;
            case "jump" -> options.jumpKey;
            case "sneak" -> options.sneakKey;
            case "ascend" -> KeyBindingHelper.registered().stream()
                    .filter(k -> k.getTranslationKey().equals("key.ironwings.ascend")).findFirst().orElseThrow();
            default -> throw new IllegalArgumentException("no key " + name);
        };
    }

    public static class_1792 item(String name) {
        // A name without a namespace is looked up under ironwings here, whereas Minecraft's
        // identifiers default to the minecraft namespace.
        class_1792 item = class_7923.field_41178.get(name.contains(":")
                ? class_2960.method_60655(name.split(":")[0], name.split(":")[1]) : class_2960.method_60655("ironwings", name));
        if (item == null) throw new IllegalArgumentException("no item " + name);
        return item;
    }

    public class_1496 spawn(String kind, double x, double y, double z, boolean baby) {
        class_1496 serverHorse = create(kind, server.world, baby);
        serverHorse.setPosition(x, y, z);
        server.world.addEntity(serverHorse);
        class_1496 clientHorse = create(kind, client.world, baby);
        clientHorse.mirror(serverHorse);
        client.world.addEntity(clientHorse);
        horse = serverHorse;
        return serverHorse;
    }

    private static class_1496 create(String kind, class_1937 world, boolean baby) {
        return switch (kind) {
            case "horse" -> new class_1498(world, baby);
            case "donkey", "mule" -> new class_1492(world, baby, kind.equals("mule"));
            case "zombie_horse", "skeleton_horse" -> new UndeadHorseEntity(world, baby, kind.equals("skeleton_horse"));
            default -> throw new IllegalArgumentException("no entity " + kind);
        };
    }

    public void mount() {
        serverPlayer.startRiding(horse);
        clientPlayer.startRiding(clientHorse());
    }

    public void setBlock(int x, int y, int z, BlockState state) {
        server.world.setBlock(new BlockPos(x, y, z), state);
        client.world.setBlock(new BlockPos(x, y, z), state);
    }

    /** One game tick: the client's turn, then the server's, then the server's entities copied to the client. */
    public void tick() {
        // Client and server run in turn on one thread here, and each server entity is copied whole
        // to its client copy every tick, whereas Minecraft runs its integrated server on a
        // separate thread and sends entity changes in packets, some only at set intervals.
        client.runTasks();
        clientInput();
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(client));
        client.world.tickEntities();
        client.method_1483().tick();
        server.tick();
        for (class_1297 clientEntity : new ArrayList<>(client.world.entities())) {
            class_1297 serverEntity = server.world.getEntityById(clientEntity.method_5628());
            if (serverEntity == null) clientEntity.discard();
            else clientEntity.syncFrom(serverEntity);
        }
        server.world.entities().forEach(e -> e.field_6037 = false);
        ticks++;
        frame(thirdPerson, null);
    }

    /** What the client tells the server besides the mod's packets: look, movement keys, sneak dismount, mount jumps. */
    private void clientInput() {
        GameOptions options = client.field_1690;
        serverPlayer.method_36456(clientPlayer.method_36454());
        serverPlayer.method_36457(clientPlayer.method_36455());
        int forward = (options.field_1894.method_1434() ? 1 : 0) - (options.field_1881.method_1434() ? 1 : 0);
        int sideways = (options.field_1913.method_1434() ? 1 : 0) - (options.field_1849.method_1434() ? 1 : 0);
        serverPlayer.setMovementInput(sideways, forward);
        clientPlayer.sneakKeyDown = options.sneakKey.method_1434();
        if (clientPlayer.method_5854() != null && clientPlayer.method_5715()) {
            serverPlayer.stopRiding();
            clientPlayer.stopRiding();
        }
        class_1316 mount = clientPlayer.method_45773();
        if (mount != null && options.jumpKey.method_1434()) {
            // The charge rises by 10 a tick and holds at 100 once full, so after three held ticks
            // it is 30, whereas Minecraft's client charge peaks on the tenth tick and then drops a
            // little with each further tick the key is held.
            client.jumpCharge = Math.min(100, client.jumpCharge + 10);
        } else if (client.jumpCharge > 0) {
            if (mount instanceof class_1297 vehicle
                    && server.world.getEntityById(vehicle.method_5628()) instanceof class_1316 serverMount) {
                serverMount.method_6155(client.jumpCharge);
                serverMount.method_6156();
            }
            client.jumpCharge = 0;
        }
    }

    public String status() {
        StringBuilder out = new StringBuilder("tick " + ticks + "\n");
        if (horse != null) {
            out.append(describe("server", horse));
            FlightState s = FlightStateManager.INSTANCE.getState(horse.method_5667());
            out.append(String.format("  flight: flying=%s gliding=%s speed=%.3f roll=%.1f flightTicks=%d airborne=%d maxDescent=%.3f%n",
                    s.isFlying(), s.isGliding(), s.getCurrentSpeed(), s.getVisualRoll(), s.getFlightTicks(),
                    s.getAirborneTickCount(), s.getMaxDescentSpeed()));
            out.append("  saddle: ").append(horse.method_6118(class_1304.field_55946))
                    .append("  body: ").append(horse.method_6118(class_1304.field_48824)).append('\n');
            out.append(client.world.getEntityById(horse.method_5628()) == null ? "client horse gone\n" : describe("client", clientHorse()));
            out.append("  client flight state: ").append(ClientFlightHandler.getHorseFlightState(horse.method_5628())).append('\n');
        }
        out.append(String.format("rider: health %.1f, riding %s, messages %s%n", serverPlayer.method_6032(),
                serverPlayer.method_5854() != null, serverPlayer.messages()));
        client.method_1483().playing().forEach(sound -> out.append(String.format("flight loop at %s: volume %.2f pitch %.2f%n",
                sound.position(), sound.getVolume(), sound.getPitch())));
        out.append("sounds played: ").append(server.world.drainSounds()).append('\n');
        out.append("client sounds: ").append(client.method_1483().drainLog()).append('\n');
        out.append("packets sent: ").append(PayloadTypeRegistry.drainSent());
        return out.toString();
    }

    private static String describe(String side, class_1496 entity) {
        return String.format("%s horse #%d pos (%.3f, %.3f, %.3f) vel %s ground=%s health %.1f/%.1f yaw %.1f pitch %.1f%n",
                side, entity.method_5628(), entity.method_23317(), entity.method_23318(), entity.method_23321(),
                entity.method_18798(), entity.method_24828(), entity.method_6032(), entity.method_6063(),
                entity.method_36454(), entity.method_36455());
    }

    /**
     * Draws one frame: each horse (and, in third person, the player), the camera, the HUD's jump bar. The client
     * draws a frame every tick too, in the perspective last asked for.
     */
    public String render(boolean thirdPerson) {
        this.thirdPerson = thirdPerson;
        return frame(thirdPerson, new StringBuilder()).toString();
    }

    /** Draws a frame; describes it in {@code out} unless that is null, as for the frame of each tick. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private StringBuilder frame(boolean thirdPerson, StringBuilder out) {
        // Frames come once per tick here with a partial tick of 1.0, whereas Minecraft draws
        // frames at their own rate with a partial tick between 0 and 1.
        class_4184 camera = client.field_1773.method_19418();
        camera.method_19321(client.world, clientPlayer, thirdPerson, false, 1.0f);
        for (class_1297 entity : client.world.entities()) {
            String kind = kind(entity);
            if (kind == null || (kind.equals("player") && !thirdPerson)) continue;
            class_922 renderer = renderers.get(kind);
            class_11659 queue = new class_11659();
            List<String> body = renderer.render((class_1309) entity, 1.0f, new class_4587(), queue);
            if (out == null) continue;
            out.append(String.format("%s #%d layers %s body rotations %s%n", kind, entity.method_5628(),
                    ((List<Object>) renderer.features()).stream().map(f -> f.getClass().getSimpleName()).toList(), body));
            for (class_11659.Submission s : queue.submitted) {
                out.append("  draws ").append(s.texture());
                if (!s.texture().namespace().equals("minecraft")) out.append(" parts ").append(s.parts());
                out.append('\n');
            }
        }
        class_332 hud = new class_332();
        if (clientPlayer.method_45773() != null) client.jumpBar.method_70865(hud, new class_9779(1.0f));
        if (out == null) return null;
        out.append(String.format("camera roll %.1f, distance from eyes %.2f%n", camera.roll(), camera.distanceFromEye()));
        return out.append("hud: ").append(hud.drawn.isEmpty() ? "no jump bar" : hud.drawn);
    }

    private static String kind(class_1297 entity) {
        if (entity instanceof class_746) return "player";
        if (entity instanceof class_1498) return "horse";
        if (entity instanceof class_1492 donkey) return donkey.mule ? "mule" : "donkey";
        if (entity instanceof UndeadHorseEntity undead) return undead.skeleton ? "skeleton_horse" : "zombie_horse";
        return null;
    }
}
