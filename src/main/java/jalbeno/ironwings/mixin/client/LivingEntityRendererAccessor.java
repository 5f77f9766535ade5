/*
 * Lets renderer mixins call class_922's non-public method_4046 to add a layer. The two callers
 * here ignore its boolean result.
 */
package jalbeno.ironwings.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3887;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public interface LivingEntityRendererAccessor {
    @Invoker("method_4046")
    boolean ironwings$invokeAddLayer(class_3887<?, ?> layer);
}
