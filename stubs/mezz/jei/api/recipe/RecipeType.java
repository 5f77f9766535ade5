// Stand-in for JEI's recipe type: a category id.
package mezz.jei.api.recipe;

public record RecipeType<T>(String uid) {
}
