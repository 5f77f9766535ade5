/*
 * Exposes the non-public class_1496 methods method_49485 and method_49482 as Mixin invokers,
 * reached by casting a horse to this interface.
 */
package jalbeno.ironwings.mixin;

import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1496.class)
public interface AbstractHorseAccessor {
    @Invoker("method_49485")
    float ironwings$invokeGetRiddenSpeed(class_1657 rider);

    @Invoker("method_49482")
    class_243 ironwings$invokeGetRiddenInput(class_1657 rider, class_243 playerInput);
}
