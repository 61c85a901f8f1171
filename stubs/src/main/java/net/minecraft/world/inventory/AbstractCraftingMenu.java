// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import java.util.List;

public class AbstractCraftingMenu extends AbstractContainerMenu {
	public AbstractCraftingMenu(int containerId, int gridSize) {
		super(containerId, gridSize);
	}

	public List<Slot> getInputGridSlots() {
		// No result slot here, unlike Minecraft.
		return slots;
	}
}
