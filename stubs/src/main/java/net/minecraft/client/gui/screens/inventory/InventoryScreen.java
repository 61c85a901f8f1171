// Stand-in for Minecraft.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractCraftingMenu;

public class InventoryScreen extends AbstractContainerScreen<AbstractCraftingMenu> {
	public InventoryScreen(AbstractCraftingMenu menu) {
		super(menu);
	}
}
