/*
 * Checks the server side of horse flight kept in FlightStateManager: which rider input may start
 * flight, how a flying horse moves, steers and sounds, how landings hurt or spare horse and rider,
 * how the wings wear out and what ends flight. Most tests run the tick loop through Play. Some
 * call handleFlightInput or setState on the shared INSTANCE to reach one state without the timing
 * around it. Sent packets and world sounds are read by draining, so each read covers only what
 * happened since the last one.
 */
package jalbeno.ironwings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jalbeno.ironwings.flight.FlightState;
import jalbeno.ironwings.flight.FlightStateManager;
import jalbeno.ironwings.network.FlightInputPayload;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.BlockState;
import net.minecraft.class_1304;
import net.minecraft.class_1496;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;

class ServerFlightTest {
    private static final FlightStateManager FLIGHT = FlightStateManager.INSTANCE;

    @Test
    void riderInputStartsFlightOnAWingedHorseOnly() {
        Play winged = Play.riding("iron_wings");
        PayloadTypeRegistry.drainSent();
        winged.run("tick 2");
        assertFalse(winged.state().isFlying(), "two airborne ticks are not enough");
        // Flight starts on the third airborne tick, and those three ticks sent two input packets,
        // so one of them sent none.
        winged.run("tick 1");
        assertTrue(winged.state().isFlying());
        assertEquals(2, PayloadTypeRegistry.drainSent().get("ironwings:flight_input"), "sent once the client sees the wings");

        Play wingless = Play.riding("wing_set");
        wingless.run("tick 10");
        assertFalse(wingless.state().isFlying());
        // A wing_set in the saddle slot gives no flight, and an input sent by hand through the C2S
        // codec still does not start it.
        ClientPlayNetworking.send(new FlightInputPayload(false, 0f, 1f, 0f, 0f));
        wingless.run("tick 1");
        assertFalse(wingless.state().isFlying(), "input without wings is ignored");

        Play unmounted = new Play("spawn horse 0 80 0", "equip saddle iron_wings");
        for (int i = 0; i < 5; i++) ClientPlayNetworking.send(new FlightInputPayload(false, 0f, 1f, 0f, 0f));
        unmounted.run("tick 1");
        assertFalse(unmounted.state().isFlying(), "input from a player on no horse is ignored");
    }

    @Test
    void flightDoesNotStartNearTheGround() {
        Play p = Play.riding("iron_wings");
        // Stone at y 77 lies three blocks under the horse spawned at 80. Four ticks, one more than
        // flight needs, pass without flight starting.
        p.run("block 0 77 0 stone", "tick 4");
        assertFalse(p.state().isFlying(), "a block within three below counts as near the ground");
    }

    @Test
    void ascendKeyStaysHeldForTwoReleasedInputs() {
        Play p = Play.riding("iron_wings");
        p.run("tick 5");
        // After one held input, ascendHeld reads true, true, false across three released ones, so
        // a release takes effect only on the third.
        FLIGHT.handleFlightInput(p.horse(), new FlightInputPayload(true, 0f, 0f, 0f, 0f));
        List<Boolean> held = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            FLIGHT.handleFlightInput(p.horse(), new FlightInputPayload(false, 0f, 0f, 0f, 0f));
            held.add(p.state().getAscendHeld());
        }
        assertEquals(List.of(true, true, false), held);
    }

    @Test
    void flightTickSteersByTheLookThrustsClimbsAndPlaysSounds() {
        Play p = Play.riding("iron_wings");
        p.run("look 90 0", "tick 40");
        class_1496 horse = p.horse();
        assertTrue(horse.method_23317() < -3, "yaw 90 heads toward -x");
        assertEquals(90f, horse.method_36454(), 5f, "the horse turns to its path");
        assertEquals(0.0, horse.field_6017);
        double level = horse.method_23318();
        p.run("key ascend down", "look 90 -30", "tick 20");
        assertTrue(horse.method_23318() > level + 1, "looking up with ascend climbs");
        List<String> sounds = p.game.server.world.drainSounds();
        assertTrue(sounds.stream().anyMatch(s -> s.startsWith("ironwings:wing_takeoff")));
        assertTrue(sounds.stream().anyMatch(s -> s.startsWith("ironwings:wing_flap")));

        p.run("key ascend up", "key forward up", "tick 4");
        assertTrue(p.state().isGliding());
        // The list was just drained, so glide_start must be the first sound after releasing both
        // keys.
        assertTrue(p.game.server.world.drainSounds().get(0).startsWith("ironwings:wing_glide_start"));
    }

    @Test
    void flyingHorseTravelsByItsOwnVelocity() {
        Play p = Play.riding("iron_wings");
        p.run("tick 20");
        // The velocity is read before the tick and the position compared after it to 1e-9.
        // Field_1351 and field_1350 of the position each grow by exactly that field of the
        // velocity.
        class_243 velocity = p.horse().method_18798();
        class_243 before = new class_243(p.horse().method_23317(), p.horse().method_23318(), p.horse().method_23321());
        p.run("tick 1");
        assertEquals(before.field_1351 + velocity.field_1351, p.horse().method_23318(), 1e-9);
        assertEquals(before.field_1350 + velocity.field_1350, p.horse().method_23321(), 1e-9);
    }

    @Test
    void hardLandingHurtsHorseAndRiderAtSeventyPercent() {
        Play p = Play.riding("iron_wings");
        p.run("look 0 90");
        p.tickUntilLanded(400);
        float horseLoss = 20f - p.horse().method_6032();
        float riderLoss = 20f - p.game.serverPlayer.method_6032();
        assertTrue(horseLoss >= 1f, "the dive lands hard");
        // The rider loses 70 percent of the horse's loss: if the horse drops from 20 to 10, the
        // rider loses 7 and ends at 13.
        assertEquals(horseLoss * 0.7f, riderLoss, 1e-4);
        assertFalse(p.state().isFlying());

        Play shielded = Play.riding("iron_wings");
        shielded.horse().method_6073(20f);
        shielded.game.serverPlayer.method_5684(true);
        shielded.run("look 0 90");
        shielded.tickUntilLanded(400);
        // The second horse gets 20 through method_6073 and the rider gets method_5684(true). The
        // same dive then takes horseLoss from method_6067 and leaves both health values at 20.
        assertEquals(20f - horseLoss, shielded.horse().method_6067(), 1e-4, "absorption hearts take the hit");
        assertEquals(20f, shielded.horse().method_6032());
        assertEquals(20f, shielded.game.serverPlayer.method_6032(), "an immune rider takes none");
    }

    @Test
    void gentleLandingCancelsTheNextFallDamageOnceForHorseAndRider() {
        Play p = Play.riding("iron_wings");
        p.run("tick 10", "look 0 30");
        p.tickUntilLanded(1000);
        assertTrue(p.horse().method_24828());
        assertEquals(20f, p.horse().method_6032());
        var fall = p.horse().method_48923().fall();
        // The first method_5747 call after a gentle landing returns false and costs nothing. The
        // second returns true and takes 20 to 13, so the cancel is used once; the rider's first
        // call is cancelled too.
        assertFalse(p.horse().method_5747(10.0, 1f, fall));
        assertEquals(20f, p.horse().method_6032());
        assertTrue(p.horse().method_5747(10.0, 1f, fall));
        assertEquals(13f, p.horse().method_6032());
        assertFalse(p.game.serverPlayer.method_5747(10.0, 1f, fall));
    }

    @Test
    void landingAtExactlyTheThresholdIsSafe() {
        for (double descent : new double[] {0.30, 0.31}) {
            Play p = new Play("spawn horse 0 0 0", "equip saddle iron_wings", "tick 1");
            // A flying state is forced on a horse already on the ground, with only the descent
            // argument varied. At 0.30 health stays 20 and at 0.31 it drops, so only a descent
            // above 0.30 hurts.
            FLIGHT.setState(p.horse().method_5667(), new FlightState(true, false, false, 0, 0f, 0f, 0f, 0f, 0f,
                    0.0, 0f, descent, 5, 0, false, 0));
            p.run("tick 1");
            assertEquals(descent > 0.30, p.horse().method_6032() < 20f, "descent " + descent);
        }
    }

    @Test
    void eachDrainIntervalCostsAPointAndBrokenWingsEndFlight() {
        Play p = Play.riding("iron_wings");
        p.horse().method_6118(class_1304.field_55946).method_7974(98);
        p.run("tick 5");
        int start = p.state().getFlightTicks();
        // start is the flight tick count after five ticks, and running 119 minus it brings the
        // count to 119 with damage still 98. The 120th tick adds one point. With a maximum of 100,
        // the point 120 ticks later breaks the wings.
        p.run("tick " + (119 - start));
        assertEquals(98, p.horse().method_6118(class_1304.field_55946).getDamage());
        p.run("tick 1");
        assertEquals(99, p.horse().method_6118(class_1304.field_55946).getDamage());
        p.run("tick 120");
        assertTrue(p.horse().method_6118(class_1304.field_55946).method_7960(), "the wings broke");
        assertFalse(p.state().isFlying());
        assertEquals(List.of("[action bar] Your horse's wings broke!"), p.game.serverPlayer.messages());
    }

    @Test
    void riderlessHorseGlidesAfterFifteenTicksOrAtOnceWhenLeftMidFlight() {
        // A riderless winged horse starts gliding on its fifteenth tick; five ticks later
        // field_1351 of its velocity is held at exactly -0.04.
        Play p = new Play("spawn horse 0 80 0", "equip saddle iron_wings", "tick 14");
        assertFalse(p.state().isGliding());
        p.run("tick 1");
        assertTrue(p.state().isGliding());
        p.run("tick 5");
        assertEquals(-0.04, p.horse().method_18798().field_1351, 1e-9);

        Play left = Play.riding("iron_wings");
        left.run("tick 30");
        double speed = left.horse().method_18798().field_1350;
        // Both server and client drop the rider, so neither side still counts it on the next tick.
        left.game.serverPlayer.stopRiding();
        left.game.clientPlayer.stopRiding();
        left.run("tick 1");
        assertTrue(left.state().isGliding());
        assertTrue(left.horse().method_18798().field_1350 < speed, "horizontal speed is damped");
    }

    @Test
    void waterOrWingsTakenOffEndFlight() {
        Play p = Play.riding("iron_wings");
        p.run("tick 10");
        class_1496 horse = p.horse();
        for (int dz = 0; dz < 3; dz++) {
            // Water fills the horse's block at x 0 and the next two blocks toward +z, the way a
            // yaw of 0 leads.
            p.game.setBlock(0, (int) Math.floor(horse.method_23318()), (int) Math.floor(horse.method_23321()) + dz,
                    BlockState.WATER);
        }
        p.run("tick 1");
        assertFalse(p.state().isFlying());

        Play q = Play.riding("netherite_wings");
        q.run("tick 10");
        assertTrue(q.state().isFlying());
        // Netherite wings have a maximum damage of 0, so here flight can end only because the
        // saddle slot is emptied.
        q.run("equip saddle empty", "tick 1");
        assertFalse(q.state().isFlying());
    }

    @Test
    void aerialJumpDoesNothingForAWingedHorse() {
        // Without wings, the second jump released in the air fires on landing and counts 2; with
        // iron wings it is dropped and only the first takeoff counts.
        assertEquals(2, takeoffs("spawn horse 0 0 0"), "a jump released in the air waits for the ground");
        assertEquals(1, takeoffs("spawn horse 0 0 0", "equip saddle iron_wings"));
    }

    /** The rider jumps, then charges and releases a second jump in the air; counts the horse's takeoffs. */
    private static int takeoffs(String... spawn) {
        Play p = new Play(spawn);
        p.run("mount", "tick 2", "key jump down", "tick 6", "key jump up", "tick 1", "key jump down", "tick 2", "key jump up");
        assertFalse(p.horse().method_24828(), "released in the air");
        // Starts at 1 for the jump already made. Over 20 ticks, each tick on which field_1351 of
        // the velocity turns from zero or below to above zero adds one.
        int takeoffs = 1;
        for (int i = 0; i < 20; i++) {
            boolean rising = p.horse().method_18798().field_1351 > 0;
            p.run("tick 1");
            if (!rising && p.horse().method_18798().field_1351 > 0) takeoffs++;
        }
        return takeoffs;
    }
}
