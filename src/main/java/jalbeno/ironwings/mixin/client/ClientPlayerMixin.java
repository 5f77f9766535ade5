package jalbeno.ironwings.mixin.client;

import jalbeno.ironwings.flight.ClientFlightBridge;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1316;
import net.minecraft.class_1496;
import net.minecraft.class_1799;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public class ClientPlayerMixin {
    /**
     * Checks in the first two airborne ticks return false; only the third tick and later can return true.
     */
    private static final int MIN_AIRBORNE_TICKS_FOR_FLIGHT_UI = 3;
    /**
     * Keyed by method_5628 and shared by every instance: the horse's field_6012 at its first airborne
     * check. An entry is removed only when method_24828 is true on a check. Both hooks call the
     * check, many times a tick, so ticks are counted from that age, not calls.
     */
    private static final Map<Integer, Integer> AIRBORNE_SINCE = new HashMap<>();

    @Inject(method = "method_45773", at = @At("HEAD"), cancellable = true)
    private void ironwings$suppressAerialHorseJumpableVehicle(CallbackInfoReturnable<class_1316> cir) {
        class_746 player = (class_746) (Object) this;
        if (!(player.method_49694() instanceof class_1496 horse)) {
            return;
        }

        if (ironwings$isWingsFlightActive(horse)) {
            // While flight is active, method_45773 reports no class_1316.
            cir.setReturnValue(null);
        }
    }

    @Inject(method = "method_5715", at = @At("HEAD"), cancellable = true)
    private void ironwings$blockAerialShiftDismount(CallbackInfoReturnable<Boolean> cir) {
        class_746 player = (class_746) (Object) this;
        if (!(player.method_49694() instanceof class_1496 horse)) {
            return;
        }

        if (ironwings$isWingsFlightActive(horse)) {
            // While flight is active, method_5715 is forced to false.
            cir.setReturnValue(false);
        }
    }

    private boolean ironwings$isWingsFlightActive(class_1496 horse) {
        if (horse.method_24828()) {
            AIRBORNE_SINCE.remove(horse.method_5628());
            return false;
        }

        // Example: with no entry, the first airborne check stores the current age and counts 1.
        int airborneTicks = horse.field_6012 - AIRBORNE_SINCE.computeIfAbsent(horse.method_5628(), id -> horse.field_6012) + 1;

        if (airborneTicks < MIN_AIRBORNE_TICKS_FOR_FLIGHT_UI) {
            return false;
        }

        // The first airborne age is stored before the wing check, so it is kept even for horses
        // without wings.
        if (!ironwings$hasWingsEquipped(horse)) {
            return false;
        }

        return ClientFlightBridge.isHorseFlying(horse.method_5628());
    }

    private boolean ironwings$hasWingsEquipped(class_1496 horse) {
        // Wings in either equipment slot count.
        return ironwings$isWingsItem(horse.method_6118(class_1304.field_55946))
                || ironwings$isWingsItem(horse.method_6118(class_1304.field_48824));
    }

    private boolean ironwings$isWingsItem(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }

        // The item is matched by its registry id string, not by an item reference. Iron and
        // netherite wings both count.
        String id = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        return "ironwings:iron_wings".equals(id) || "ironwings:netherite_wings".equals(id);
    }
}
