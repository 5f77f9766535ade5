package jalbeno.ironwings

import jalbeno.ironwings.flight.ClientFlightHandler
import jalbeno.ironwings.flight.ClientFlightPredictor
import jalbeno.ironwings.flight.FlightStateManager
import jalbeno.ironwings.network.FlightStatePayload
import jalbeno.ironwings.render.IronWingsModel

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry

import org.slf4j.LoggerFactory

/**
 * Client-side entrypoint.
 *
 * Responsibilities:
 *  - Register model layers (IronWingsModel)
 *  - Register keybind handler (via ModKeybinds)
 *  - Hook up client-side prediction tick
 *  - Register S2C packet receiver for flight state
 */
@Environment(EnvType.CLIENT)
object IronwingsClient : ClientModInitializer {

    private val logger = LoggerFactory.getLogger("ironwings-client")

    override fun onInitializeClient() {
        // Also loaded here so that a client-only start has values. When both entrypoints run in
        // one process, the synchronized load runs twice.
        IronWingsConfig.load(logger)
        ModKeybinds.register()
        registerModelLayers()
        registerClientPacketHandlers()

        // Client-side tick handler
        ClientTickEvents.END_CLIENT_TICK.register { mc ->
            val player = mc.field_1724 ?: return@register
            ClientFlightHandler.onClientTick(player)
        }

        registerClientFlightBridge()
    }

    private fun registerModelLayers() {
        EntityModelLayerRegistry.registerModelLayer(IronWingsModel.LAYER_LOCATION) {
            IronWingsModel.createBodyLayer()
        }
    }

    private fun registerClientPacketHandlers() {
        // Handle S2C flight state updates from the server.
        ClientPlayNetworking.registerGlobalReceiver(FlightStatePayload.TYPE) { payload, context ->
            // Always hop onto the render thread before touching client state.
            context.client().execute {
                ClientFlightHandler.onFlightStateReceived(payload)
            }
        }
    }

    /**
     * Hands client-only functions to FlightStateManager as callbacks, so it can call them without
     * importing client classes.
     */
    private fun registerClientFlightBridge() {
        FlightStateManager.clientTickHandler = ClientFlightPredictor::onHorseTick
        // A horse counts as flying for this check if it is either flying or gliding, looked up by
        // method_5628().
        FlightStateManager.clientFlightCheckFn = { horse ->
            ClientFlightHandler.isHorseFlying(horse.method_5628()) ||
                ClientFlightHandler.isHorseGliding(horse.method_5628())
        }
    }
}
