// Stand-in for Minecraft.
package net.minecraft.world.item.crafting.display;

import java.util.List;

import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.ItemStack;

public record RecipeDisplayEntry(RecipeDisplayId id, List<ItemStack> ingredients) {
	public boolean canCraft(StackedItemContents contents) {
		return contents.canCraft(ingredients);
	}
}
