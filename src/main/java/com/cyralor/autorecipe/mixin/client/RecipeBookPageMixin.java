/*
 * Runs after the recipe book page handles a mouse click. When the page reports the click as
 * handled, the left button was used and the auto-recipe key is held, it saves the clicked recipe.
 * The page's private last-clicked id and collection are read through @Shadow, and the matching
 * display entry is looked up, because AutoRecipeClient needs it for its inventory check.
 */
package com.cyralor.autorecipe.mixin.client;

import com.cyralor.autorecipe.client.AutoRecipeClient;

import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RecipeBookPage.class)
public abstract class RecipeBookPageMixin {
	@Shadow
	private RecipeDisplayId lastClickedRecipe;

	@Shadow
	private RecipeCollection lastClickedRecipeCollection;

	@Inject(method = "mouseClicked", at = @At("RETURN"))
	private void autoRecipeClient$captureTabClick(
			MouseButtonEvent event,
			int x,
			int y,
			int left,
			int top,
			boolean widthTooNarrow,
			CallbackInfoReturnable<Boolean> callbackInfo) {
		// A false return value means the page did not handle this click, so the last-clicked
		// fields are not taken as this click's recipe.
		if (!callbackInfo.getReturnValueZ() || event.button() != GLFW.GLFW_MOUSE_BUTTON_LEFT || !AutoRecipeClient.isAutoRecipeKeyDown()) {
			return;
		}

		AutoRecipeClient.saveRecipe(lastClickedRecipe, autoRecipeClient$findLastClickedRecipeEntry());
	}

	/**
	 * Searches the collection linearly by id. It returns null when either field is unset or no
	 * entry matches, and saveRecipe then ignores the save.
	 */
	private RecipeDisplayEntry autoRecipeClient$findLastClickedRecipeEntry() {
		if (lastClickedRecipe == null || lastClickedRecipeCollection == null) {
			return null;
		}

		for (RecipeDisplayEntry entry : lastClickedRecipeCollection.getRecipes()) {
			if (lastClickedRecipe.equals(entry.id())) {
				return entry;
			}
		}

		return null;
	}
}
