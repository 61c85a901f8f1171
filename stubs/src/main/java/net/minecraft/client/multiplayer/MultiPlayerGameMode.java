// Stand-in for Minecraft.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ServerboundPlaceRecipePacket;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

public class MultiPlayerGameMode {
	public void handlePlaceRecipe(int containerId, RecipeDisplayId recipe, boolean useMaxItems) {
		Minecraft.getInstance().getConnection().send(new ServerboundPlaceRecipePacket(containerId, recipe, useMaxItems));
	}
}
