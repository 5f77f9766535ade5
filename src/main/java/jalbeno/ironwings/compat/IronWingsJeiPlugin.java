/*
 * Registers one anvil recipe with JEI that shows iron wings being repaired with a wing set.
 * getPluginUid gives JEI a fixed id. registerRecipes builds three class_1799 stacks, wraps them
 * with the vanilla recipe factory and adds the result under the anvil recipe type.
 */
package jalbeno.ironwings.compat;

import jalbeno.ironwings.item.ModItems;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.vanilla.IJeiAnvilRecipe;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

@JeiPlugin
public class IronWingsJeiPlugin implements IModPlugin {
    private static final class_2960 PLUGIN_ID = class_2960.method_60655("ironwings", "jei_plugin");

    @Override
    public class_2960 getPluginUid() {
        return PLUGIN_ID;
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        IVanillaRecipeFactory factory = registration.getVanillaRecipeFactory();

        class_1799 damagedWings = new class_1799(ModItems.INSTANCE.getIRON_WINGS());
        // The left input gets half of method_7936 through integer division, so 400 gives 200 and
        // 401 also gives 200. The output stack is left untouched, so the pair shows the repair.
        damagedWings.method_7974(damagedWings.method_7936() / 2);

        class_1799 repairMaterial = new class_1799(ModItems.INSTANCE.getWING_SET());
        class_1799 repairedWings = new class_1799(ModItems.INSTANCE.getIRON_WINGS());

        IJeiAnvilRecipe repairRecipe = factory.createAnvilRecipe(
            damagedWings,
            List.of(repairMaterial),
            List.of(repairedWings),
            class_2960.method_60655("ironwings", "iron_wings_repair")
        );

        registration.addRecipes(RecipeTypes.ANVIL, List.of(repairRecipe));
    }
}
