/*
 * Server-side entry point: loads the config, registers items, sounds and the two custom payload
 * types, then installs a receiver that applies client flight input on the server thread.
 */
package jalbeno.ironwings

import jalbeno.ironwings.flight.FlightStateManager
import jalbeno.ironwings.item.ModItems
import jalbeno.ironwings.network.FlightInputPayload
import jalbeno.ironwings.network.FlightStatePayload

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1496

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object Ironwings : ModInitializer {
    val logger: Logger = LoggerFactory.getLogger("ironwings")

    override fun onInitialize() {
        IronWingsConfig.load(logger)
        ModItems.register()
        ModSounds.register()

        // Register networking payload types (required before sending/receiving custom packets).
        PayloadTypeRegistry.playC2S().register(FlightInputPayload.TYPE, FlightInputPayload.STREAM_CODEC)
        PayloadTypeRegistry.playS2C().register(FlightStatePayload.TYPE, FlightStatePayload.STREAM_CODEC)

        // The receiver is registered after the payload types above, since it listens on
        // FlightInputPayload.TYPE.
        registerServerPacketHandlers()

        logger.info("Iron Wings: initialised.")
    }

    private fun registerServerPacketHandlers() {
        // Handle flight input packets from the client.
        ServerPlayNetworking.registerGlobalReceiver(FlightInputPayload.TYPE) { payload, context ->
            context.server().execute {
                val player = context.player()
                // Input is dropped when method_5854 on the player does not return a class_1496, or
                // when that mount lacks wings, so only a winged mount reaches handleFlightInput.
                val mount = player.method_5854() as? class_1496 ?: return@execute
                if (!FlightStateManager.hasWingsEquipped(mount)) return@execute
                FlightStateManager.handleFlightInput(mount, payload)
            }
        }
    }
}
