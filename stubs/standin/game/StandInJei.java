// Stand-in for JEI's runtime: takes a plugin's recipe registrations and keeps them to print.
package standin.game;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiAnvilRecipe;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

final class StandInJei implements IRecipeRegistration, IVanillaRecipeFactory {
    record AnvilRecipe(List<class_1799> getLeftInputs, List<class_1799> getRightInputs, List<class_1799> getOutputs,
                       class_2960 getUid) implements IJeiAnvilRecipe {
        @Override
        public String toString() {
            return getUid + ": " + getLeftInputs + " + " + getRightInputs + " -> " + getOutputs;
        }
    }

    final List<String> recipes = new ArrayList<>();

    @Override
    public IVanillaRecipeFactory getVanillaRecipeFactory() {
        return this;
    }

    @Override
    public IJeiAnvilRecipe createAnvilRecipe(class_1799 leftInput, List<class_1799> rightInputs,
                                             List<class_1799> outputs, class_2960 uid) {
        return new AnvilRecipe(List.of(leftInput), rightInputs, outputs, uid);
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) {
        // Recipes are only kept as text here, whereas JEI passes them to the category registered
        // for their recipe type.
        recipes.forEach(recipe -> this.recipes.add(recipeType.uid() + " " + recipe));
    }
}
