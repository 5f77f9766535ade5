package jalbeno.ironwings;

import jalbeno.ironwings.flight.FlightState;
import jalbeno.ironwings.flight.FlightStateManager;
import net.minecraft.class_1496;
import standin.game.Commands;
import standin.game.Game;

/** Drives the start's game by its commands, as a player at the console does. */
final class Play {
    final Commands commands = new Commands();
    final Game game = commands.game();

    Play(String... lines) {
        run(lines);
    }

    /** A ridden horse with the given wings, high up, forward held, looking level. */
    static Play riding(String wings) {
        return new Play("spawn horse 0 80 0", "equip saddle " + wings, "mount", "key forward down", "look 0 0");
    }

    String run(String... lines) {
        String out = "";
        for (String line : lines) out = commands.run(line);
        return out;
    }

    class_1496 horse() {
        return game.horse();
    }

    FlightState state() {
        return FlightStateManager.INSTANCE.getState(horse().method_5667());
    }

    /** Ticks until the horse is on the ground, at most the given number of ticks. */
    void tickUntilLanded(int max) {
        for (int i = 0; i < max && !horse().method_24828(); i++) game.tick();
    }
}
