// Stand-in for Minecraft's main class: it plays one short session.
package net.minecraft.client.main;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.client.gui.screens.recipebook.*;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.*;
import net.minecraft.world.item.trading.MerchantOffer;

import org.lwjgl.glfw.GLFW;

public final class Main {
	/**
	 * Ignores its arguments; Minecraft's Main parses them and starts the game loop.
	 */
	public static void main(String[] arguments) {
		Minecraft minecraft = Minecraft.getInstance();
		minecraft.joinLevel();
		ItemStack log = new ItemStack("oak_log", 1);
		ItemStack wheat = new ItemStack("wheat", 20);
		minecraft.player.getInventory().items.addAll(List.of(log, wheat, wheat));

		AbstractCraftingMenu craftingTable = new AbstractCraftingMenu(1, 9);
		minecraft.screen = new CraftingScreen(craftingTable);
		minecraft.getWindow().heldKeys.add(GLFW.GLFW_KEY_LEFT_SHIFT);
		RecipeDisplayEntry planks = new RecipeDisplayEntry(new RecipeDisplayId(7), List.of(log));
		new RecipeBookPage(List.of(new RecipeCollection(List.of(planks)))).mouseClicked(new MouseButtonEvent(0), 10, 10, 0, 0, false);
		for (ItemStack inGrid : List.of(ItemStack.EMPTY, log, ItemStack.EMPTY)) {
			craftingTable.getSlot(4).set(inGrid);
			minecraft.tick();
		}

		MerchantMenu villager = new MerchantMenu(2, List.of(new MerchantOffer(log, ItemStack.EMPTY, 0, 9), new MerchantOffer(wheat, ItemStack.EMPTY, 0, 9)));
		MerchantScreen merchantScreen = new MerchantScreen(villager);
		minecraft.screen = merchantScreen;
		merchantScreen.pressTradeButton(1);
		villager.getSlot(0).set(ItemStack.EMPTY);
		minecraft.tick();
	}
}
