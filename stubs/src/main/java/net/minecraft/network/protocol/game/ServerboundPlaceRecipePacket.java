// Stand-in for Minecraft.
package net.minecraft.network.protocol.game;

import net.minecraft.world.item.crafting.display.RecipeDisplayId;

public record ServerboundPlaceRecipePacket(int containerId, RecipeDisplayId recipe, boolean useMaxItems) {
}
