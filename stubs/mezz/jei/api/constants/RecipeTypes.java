// Stand-in for JEI's built-in recipe types: the anvil.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiAnvilRecipe;

public final class RecipeTypes {
    public static final RecipeType<IJeiAnvilRecipe> ANVIL = new RecipeType<>("minecraft:anvil");

    private RecipeTypes() {
    }
}
