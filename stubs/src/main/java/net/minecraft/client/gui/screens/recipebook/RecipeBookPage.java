// Stand-in for Minecraft: a row of 25-pixel recipe buttons; a left click on one records its recipe.
package net.minecraft.client.gui.screens.recipebook;

import java.util.List;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

public class RecipeBookPage {
	private final List<RecipeCollection> collections;
	private RecipeDisplayId lastClickedRecipe;
	private RecipeCollection lastClickedRecipeCollection;

	public RecipeBookPage(List<RecipeCollection> collections) {
		this.collections = collections;
	}

	public boolean mouseClicked(MouseButtonEvent event, int x, int y, int left, int top, boolean widthTooNarrow) {
		int index = Math.floorDiv(x - left, 25);
		if (y < top || y >= top + 25 || index < 0 || index >= collections.size()) {
			return false;
		}

		if (event.button() == 0) {
			lastClickedRecipeCollection = collections.get(index);
			// Takes the collection's first recipe; Minecraft takes the one the clicked button
			// currently shows.
			lastClickedRecipe = lastClickedRecipeCollection.getRecipes().get(0).id();
		}
		return true;
	}
}
