// Stand-in for Minecraft.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemStack costA, ItemStack costB, int uses, int maxUses) {
	public boolean isOutOfStock() {
		return uses >= maxUses;
	}

	public boolean satisfiedBy(ItemStack first, ItemStack second) {
		return pays(first, costA) && pays(second, costB);
	}

	private static boolean pays(ItemStack stack, ItemStack cost) {
		// Compares item names and counts only; Minecraft also checks item components.
		return cost.count() == 0 || stack.item().equals(cost.item()) && stack.count() >= cost.count();
	}
}
