// Stand-in for Minecraft.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractCraftingMenu;

public class CraftingScreen extends AbstractContainerScreen<AbstractCraftingMenu> {
	public CraftingScreen(AbstractCraftingMenu menu) {
		super(menu);
	}
}
