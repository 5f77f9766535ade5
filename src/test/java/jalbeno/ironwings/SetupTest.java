/*
 * Checks that start-up ran the mod's registrations: the ascend key, both payload types, the wing
 * model layer, the three items with their properties and creative tabs, the tooltips, the three
 * flight sounds, the JEI anvil repair and the datagen run. Results are read back from the
 * registries or from text that Play's commands return. The strings are compared whole, so their
 * order and wording must match exactly.
 */
package jalbeno.ironwings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jalbeno.ironwings.item.ModItems;
import jalbeno.ironwings.network.FlightInputPayload;
import jalbeno.ironwings.network.FlightStatePayload;
import jalbeno.ironwings.render.IronWingsModel;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class SetupTest {
    @Test
    void startRanTheEntrypointsThatFabricModJsonNames() {
        class_304 ascend = ModKeybinds.INSTANCE.getASCEND();
        assertTrue(KeyBindingHelper.registered().contains(ascend));
        assertEquals("key.ironwings.ascend", ascend.getTranslationKey());
        assertEquals(32, ascend.getCode(), "Space");
        assertEquals(class_2960.method_60655("ironwings", "ironwings"), ascend.getCategory().id());
        // Each payload type must be registered for the way it travels: input from client to
        // server, state from server to client.
        assertTrue(PayloadTypeRegistry.playC2S().isRegistered(FlightInputPayload.Companion.getTYPE()));
        assertTrue(PayloadTypeRegistry.playS2C().isRegistered(FlightStatePayload.Companion.getTYPE()));
        assertTrue(EntityModelLayerRegistry.layers().containsKey(IronWingsModel.LAYER_LOCATION));
    }

    @Test
    void itemsAreRegisteredWithTheirPropertiesAndListedInTheirTabs() {
        class_1792 iron = ModItems.INSTANCE.getIRON_WINGS();
        class_1792 netherite = ModItems.INSTANCE.getNETHERITE_WINGS();
        assertEquals(iron, class_7923.field_41178.get(class_2960.method_60655("ironwings", "iron_wings")));
        assertEquals(1, iron.getMaxCount());
        // Iron wings take 100 points of damage, so the drain test's start at 98 leaves two;
        // netherite reports 0.
        assertEquals(100, iron.getMaxDamage());
        assertEquals(class_1304.field_55946, iron.getEquipSlot());
        assertEquals(ModItems.INSTANCE.getWING_SET(), iron.getRepairItem());
        assertEquals(1, netherite.getMaxCount());
        assertEquals(0, netherite.getMaxDamage());
        assertEquals(class_1304.field_55946, netherite.getEquipSlot());
        // Both tabs and their item order sit in one compared string, so any reordering fails this
        // check.
        assertEquals("tab field_41062: [ironwings:wing_set]\ntab field_41060: [ironwings:iron_wings, ironwings:netherite_wings]",
                new Play().run("creative"));
    }

    @Test
    void wingsCannotBeUsedAndTooltipsReadTheLangFile() {
        Play p = new Play();
        assertEquals("iron_wings: fail", p.run("use iron_wings"));
        assertEquals("netherite_wings: fail", p.run("use netherite_wings"));
        assertEquals("Iron Wings\nLets a horse fly when worn in its saddle slot [field_1076]", p.run("tooltip iron_wings"));
        assertEquals("Wing Set\nRepairs iron wings in an anvil [field_1080, field_1056]", p.run("tooltip wing_set"));
    }

    @Test
    void flightSoundsAreRegistered() {
        for (String id : new String[] {"wing_takeoff", "wing_glide_start", "wing_flap"}) {
            // Each of the three ids must resolve in field_41172 to an entry carrying that same id.
            assertEquals(class_2960.method_60655("ironwings", id),
                    class_7923.field_41172.get(class_2960.method_60655("ironwings", id)).id());
        }
    }

    @Test
    void jeiShowsTheAnvilRepairOfHalfWornIronWings() {
        // One wing_set takes wings at damage 50 of 100 back to 0, a full repair in one step.
        assertEquals("plugin ironwings:jei_plugin\n  minecraft:anvil ironwings:iron_wings_repair: "
                + "[ironwings:iron_wings (damage 50/100)] + [ironwings:wing_set] -> [ironwings:iron_wings (damage 0/100)]",
                new Play().run("jei"));
    }

    @Test
    void datagenRunsAndWritesNothing() {
        assertEquals("1 datagen entrypoint(s) ran, 0 file(s) written", new Play().run("datagen"));
    }
}
