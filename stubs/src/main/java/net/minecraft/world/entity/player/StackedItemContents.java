// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.world.item.ItemStack;

public class StackedItemContents {
	private final Map<String, Integer> counts = new HashMap<>();

	public void accountStack(ItemStack stack) {
		counts.merge(stack.item(), stack.count(), Integer::sum);
	}

	/**
	 * Compares item names and counts; a Minecraft ingredient may accept several items.
	 */
	public boolean canCraft(List<ItemStack> ingredients) {
		Map<String, Integer> left = new HashMap<>(counts);
		for (ItemStack ingredient : ingredients) {
			if (left.merge(ingredient.item(), -ingredient.count(), Integer::sum) < 0) {
				return false;
			}
		}
		return true;
	}
}
