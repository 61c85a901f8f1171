// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
	private ItemStack item = ItemStack.EMPTY;

	public boolean hasItem() {
		return item.count() > 0;
	}

	public ItemStack getItem() {
		return item;
	}

	public void set(ItemStack item) {
		this.item = item;
	}
}
