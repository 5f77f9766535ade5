// Stand-in for JEI's vanilla recipe factory.
package mezz.jei.api.recipe.vanilla;

import java.util.List;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

/**
 * JEI's factory also builds brewing recipes and has other anvil overloads; this stub declares only
 * this one.
 */
public interface IVanillaRecipeFactory {
    IJeiAnvilRecipe createAnvilRecipe(class_1799 leftInput, List<class_1799> rightInputs, List<class_1799> outputs,
                                      class_2960 uid);
}
