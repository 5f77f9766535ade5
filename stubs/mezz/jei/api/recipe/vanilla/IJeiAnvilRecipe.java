// Stand-in for JEI's anvil recipe.
package mezz.jei.api.recipe.vanilla;

import java.util.List;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

public interface IJeiAnvilRecipe {
    List<class_1799> getLeftInputs();

    List<class_1799> getRightInputs();

    List<class_1799> getOutputs();

    class_2960 getUid();
}
