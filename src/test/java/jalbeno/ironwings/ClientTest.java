/*
 * Checks the client side of horse flight. Flight-state payloads reach ClientFlightHandler, and
 * that state drives the wing sound loop, velocity prediction, the wing layer, rider and camera
 * pose, the jump bar and dismounting. Each test builds a game from Play's command strings, then
 * reads client objects or the text a render command returns. report hands a payload to the handler
 * directly, so the state shows at once; a payload sent through ServerPlayNetworking shows only
 * after a tick. line picks one entity's line out of the rendered text.
 */
package jalbeno.ironwings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jalbeno.ironwings.flight.ClientFlightHandler;
import jalbeno.ironwings.flight.ClientHorseFlightState;
import jalbeno.ironwings.flight.FlightStateManager;
import jalbeno.ironwings.network.FlightStatePayload;
import jalbeno.ironwings.sound.HorseFlightSoundInstance;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1496;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * Fills the third field with false and the last with 0.3 and skips the network, so a test can
     * set a horse's client state between ticks or frames.
     */
    private static void report(int id, boolean flying, float pitch, float roll) {
        ClientFlightHandler.onFlightStateReceived(new FlightStatePayload(id, flying, false, pitch, roll, 0.3f));
    }

    /**
     * Gives an empty string when no line starts with the prefix, so a missing entity fails the
     * caller's contains or matches check rather than throwing.
     */
    private static String line(String frame, String start) {
        return frame.lines().filter(l -> l.startsWith(start)).findFirst().orElse("");
    }

    @Test
    void flightStatePacketUpdatesTheClientStateAndANeutralOneRemovesIt() {
        Play p = new Play("spawn horse 0 80 0");
        int id = p.horse().method_5628();
        ServerPlayNetworking.send(p.game.serverPlayer, new FlightStatePayload(id, true, false, 10f, -5f, 0.4f));
        assertFalse(ClientFlightHandler.isHorseFlying(id), "handled on the client's next turn");
        p.run("tick 1");
        assertEquals(new ClientHorseFlightState(true, false, 10f, -5f, 0.4f), ClientFlightHandler.getHorseFlightState(id));
        ServerPlayNetworking.send(p.game.serverPlayer, new FlightStatePayload(id, false, false, 0f, 0f, 0f));
        p.run("tick 1");
        assertEquals(new ClientHorseFlightState(), ClientFlightHandler.getHorseFlightState(id));
    }

    @Test
    void flightLoopStartsWhileFlyingFollowsTheHorseAndStopsAfterLanding() {
        Play p = Play.riding("iron_wings");
        p.run("tick 10");
        // Ten ticks with forward held are enough for flight to start, and the loop is then the
        // first entry of the client's playing list.
        HorseFlightSoundInstance loop = (HorseFlightSoundInstance) p.game.client.method_1483().playing().get(0);
        p.run("tick 1");
        // A tick later the loop's position field_1350 is within 1.0 of the horse's method_23321,
        // so the sound stays on the moving horse.
        assertEquals(p.game.clientHorse().method_23321(), loop.position().field_1350, 1.0);
        // Looking down 40 makes the horse descend; tickUntilLanded stops at ground contact or
        // after 500 ticks, and two more ticks let the loop end and be removed.
        p.run("look 0 40");
        p.tickUntilLanded(500);
        p.run("tick 2");
        assertTrue(loop.method_4793());
        assertTrue(p.game.client.method_1483().playing().isEmpty());
    }

    @Test
    void flightLoopIsSilentForItsGraceThenFadesIn() {
        Play p = new Play("spawn horse 0 80 0");
        class_1496 horse = p.game.clientHorse();
        horse.method_18800(0, 2, 0);
        HorseFlightSoundInstance loop = new HorseFlightSoundInstance(horse);
        // No flight is reported for this horse, so twenty method_16896 calls run through the grace
        // with the loop kept at volume 0.
        for (int i = 0; i < 20; i++) loop.method_16896();
        assertFalse(loop.method_4793(), "kept through the grace although not flying");
        assertEquals(0f, loop.getVolume());
        report(horse.method_5628(), true, 0f, 0f);
        // Volume reads 0.5 after ten calls and 1.0 after twenty, counted from the flying report,
        // which fits a rise of 0.05 per call; pitch is 1.2 at full volume.
        for (int i = 0; i < 10; i++) loop.method_16896();
        assertEquals(0.5f, loop.getVolume(), 1e-6, "half way through the fade");
        for (int i = 0; i < 10; i++) loop.method_16896();
        assertEquals(1f, loop.getVolume());
        assertEquals(1.2f, loop.getPitch(), 1e-6);
        report(horse.method_5628(), false, 0f, 0f);
        loop.method_16896();
        assertTrue(loop.method_4793());
    }

    @Test
    void clientPredictsTheRiddenHorsesVelocityWhileTheServerReportsFlight() {
        Play p = Play.riding("iron_wings");
        p.run("tick 10");
        class_1496 horse = p.game.clientHorse();
        assertTrue(FlightStateManager.isInFlightMode(horse));
        // The velocity is zeroed before each method_5773 call, so whatever method_18798 reads back
        // afterwards was added by that one call.
        horse.method_18800(0, 0, 0);
        horse.method_5773();
        assertTrue(horse.method_18798().field_1350 > 0.05, "predicted forward velocity");

        report(horse.method_5628(), false, 0f, 0f);
        assertFalse(FlightStateManager.isInFlightMode(horse));
        horse.method_18800(0, 0, 0);
        horse.method_5773();
        assertEquals(0.0, horse.method_18798().field_1350);
    }

    @Test
    void everyKindOfHorseWearsTheWingLayerWithTheTextureOfItsWings() {
        // Seven entities: five adult kinds with wings in the saddle slot, one baby horse with iron
        // wings, and one adult horse with wing_set in its body slot instead.
        Play p = new Play("spawn horse 0 0 0", "equip saddle iron_wings", "spawn donkey 3 0 0",
                "equip saddle netherite_wings", "spawn mule 6 0 0", "equip saddle iron_wings", "spawn zombie_horse 9 0 0",
                "equip saddle iron_wings", "spawn skeleton_horse 12 0 0", "equip saddle iron_wings",
                "spawn horse 15 0 0 baby", "equip saddle iron_wings", "spawn horse 18 0 0", "equip body wing_set", "tick 1");
        String frame = p.run("render");
        for (String kind : new String[] {"horse", "donkey", "mule", "zombie_horse", "skeleton_horse"}) {
            assertTrue(line(frame, kind + " #").contains("layers [IronWingsFeatureRenderer]"), kind);
        }
        // Iron textures come from horse, mule, zombie_horse and skeleton_horse, which makes 4; the
        // baby and the wing_set horse add none, and the donkey's netherite wings give the 1 below.
        assertEquals(4, frame.split("iron_wings.png").length - 1, "no wings and a baby draw nothing");
        assertEquals(1, frame.split("netherite_wings.png").length - 1);
        assertTrue(frame.contains("left_wing -5.7/-17.2/-10.3 x [0..24, 0..24, 0..18, 0..18, 2..16, 2..16]"),
                "idle pose on the ground");
        // Against the left wing, the right keeps the first of the three numbers, negates the other
        // two and mirrors each box range about zero, so 0..24 becomes -24..0 and 2..16 becomes
        // -16..-2.
        assertTrue(frame.contains("right_wing -5.7/17.2/10.3 x [-24..0, -24..0, -18..0, -18..0, -16..-2, -16..-2]"),
                "the right wing's boxes mirror the left's");
    }

    @Test
    void flyingHorseIsRolledAndPitchedAndSpreadsItsWings() {
        Play p = new Play("spawn zombie_horse 0 80 0", "equip saddle iron_wings", "mount", "key forward down", "look 0 0");
        p.run("tick 12", "look 30 20", "tick 4");
        class_746 other = new class_746(p.game.client.world);
        p.game.client.world.addEntity(other);
        String frame = p.run("render third");
        assertEquals("player #" + other.method_5628() + " layers [] body rotations [Y 180.0]",
                line(frame, "player #" + other.method_5628()), "another player in sight is drawn as it stands");
        String horse = line(frame, "zombie_horse #");
        // Only the signs and one-decimal form of the Z and X rotations are checked, not their
        // values, and the rider's line must show the same pattern.
        assertTrue(horse.matches(".*Z -\\d+\\.\\d, X -\\d+\\.\\d.*"), horse);
        assertTrue(line(frame, "player #").matches(".*Z -\\d+\\.\\d, X -\\d+\\.\\d.*"), "the rider follows");
        assertFalse(frame.contains("left_wing -5.7/-17.2/-10.3"), "flight pose");
        assertTrue(frame.contains("left_wing 0.0/-4"), frame);
    }

    @Test
    void riderFollowsARearingHorse() {
        Play p = new Play("spawn horse 0 0 0", "mount", "tick 1");
        // The server horse gets method_64397 with a fall damage source and 1; six ticks later the
        // rider's rendered line must carry an X rotation of 45.0.
        p.horse().method_64397(p.game.server.world, p.horse().method_48923().fall(), 1f);
        p.run("tick 6");
        assertTrue(line(p.run("render third"), "player #").contains("X 45.0"));
    }

    @Test
    void cameraRollsFromTheEighthAirborneFrameAndPullsBackAtSteepPitch() {
        Play p = new Play("spawn horse 0 80 0", "equip saddle iron_wings", "mount", "look 0 45");
        int id = p.horse().method_5628();
        // These ten frames are drawn before the report. Frames one to seven after it still show
        // roll 0.0, so only frames drawn after flight is reported count toward the eight.
        for (int i = 0; i < 10; i++) p.game.render(false);
        report(id, true, 20f, 30f);
        for (int i = 0; i < 7; i++) assertTrue(p.run("render").contains("camera roll 0.0,"), "frame " + (i + 1));
        assertFalse(p.run("render").contains("camera roll 0.0,"), "frame 8");
        assertTrue(p.run("render third").contains("distance from eyes 7.00"));
    }

    @Test
    void jumpBarIsHiddenWhileTheRiddenHorseFlies() {
        Play p = new Play("spawn horse 0 0 0", "equip saddle iron_wings", "mount", "tick 1");
        assertTrue(p.run("render").contains("hud: [jump bar"));
        report(p.horse().method_5628(), true, 0f, 0f);
        class_332 hud = new class_332();
        p.game.client.jumpBar.method_70865(hud, new class_9779(1f));
        assertTrue(hud.drawn.isEmpty(), "hidden from the first frame");
    }

    @Test
    void inFlightTheHorseIsNoJumpingMountAndSneakingDoesNotDismountFromTheThirdAirborneTick() {
        for (String wings : new String[] {"iron_wings", "netherite_wings"}) {
            Play p = new Play("spawn horse 0 80 0", "equip saddle " + wings, "mount");
            report(p.horse().method_5628(), true, 0f, 0f);
            // Three calls without a tick all give non-null, so calls alone do not advance the
            // count; the two ticks below make it null.
            for (int i = 0; i < 3; i++) assertNotNull(p.game.clientPlayer.method_45773(), "one airborne tick, " + wings);
            p.run("tick 2");
            assertNull(p.game.clientPlayer.method_45773(), "third airborne tick, " + wings);
            p.run("key sneak down", "tick 1");
            assertNotNull(p.game.serverPlayer.method_5854(), "sneaking does not dismount in flight, " + wings);
        }

        Play ground = new Play("spawn horse 0 0 0", "equip saddle iron_wings", "mount", "tick 1", "key sneak down", "tick 1");
        assertNull(ground.game.serverPlayer.method_5854());
    }
}
