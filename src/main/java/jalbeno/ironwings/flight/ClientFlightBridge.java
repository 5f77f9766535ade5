/*
 * Forwards two calls to ClientFlightHandler by reflection. The static block looks up
 * onClientTick(class_746) and isHorseFlying(int) once, when this class initializes. Each public
 * method then invokes its cached static Method with a null receiver.
 */
package jalbeno.ironwings.flight;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_746;

/**
 * Calls client-only flight handler methods through reflection instead of
 * referencing the handler class directly.
 */
@Environment(EnvType.CLIENT)
public final class ClientFlightBridge {
    private static final Method ON_CLIENT_TICK;
    private static final Method IS_HORSE_FLYING;

    static {
        try {
            Class<?> handlerClass = Class.forName("jalbeno.ironwings.flight.ClientFlightHandler");
            ON_CLIENT_TICK = handlerClass.getMethod("onClientTick", class_746.class);
            IS_HORSE_FLYING = handlerClass.getMethod("isHorseFlying", int.class);
        } catch (ReflectiveOperationException exception) {
            // If the class or either method is missing, initialization fails, and every later use
            // of this class throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(exception);
        }
    }

    private ClientFlightBridge() {
    }

    public static void onClientTick(class_746 player) {
        try {
            ON_CLIENT_TICK.invoke(null, player);
        } catch (IllegalAccessException | InvocationTargetException exception) {
            // Checked reflection failures are rethrown unchecked with the cause kept. This
            // includes exceptions thrown inside the handler, which arrive wrapped as
            // InvocationTargetException.
            throw new RuntimeException("Failed to invoke ClientFlightHandler.onClientTick", exception);
        }
    }

    public static boolean isHorseFlying(int entityId) {
        try {
            return (Boolean) IS_HORSE_FLYING.invoke(null, entityId);
        } catch (IllegalAccessException | InvocationTargetException exception) {
            throw new RuntimeException("Failed to invoke ClientFlightHandler.isHorseFlying", exception);
        }
    }
}
