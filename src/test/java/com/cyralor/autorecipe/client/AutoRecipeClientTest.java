/*
 * Drives the mod through the stub client: each test holds the bound key by adding left shift to
 * the window's held keys, clicks a recipe-book page or a trade button, ticks the client with a
 * chosen screen open, and then checks the packets sent, the overlay message or a payment slot.
 * Minecraft.getInstance creates one shared instance and runs the client entrypoints on first use,
 * so whatever they register stays for every test. Before each test, joinLevel replaces the player,
 * connection and packet list and fires the level-change listeners.
 */
package com.cyralor.autorecipe.client;

import static org.junit.Assert.*;

import java.util.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.client.gui.screens.recipebook.*;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.protocol.game.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.*;
import net.minecraft.world.item.trading.MerchantOffer;

import org.junit.*;
import org.lwjgl.glfw.GLFW;

public class AutoRecipeClientTest {
	private static final ItemStack LOG = new ItemStack("oak_log", 1);
	private static final ItemStack WHEAT = new ItemStack("wheat", 20);

	private final Minecraft minecraft = Minecraft.getInstance();
	/**
	 * One collection holding recipe 7, whose only ingredient is one LOG; the page's buttons are 25
	 * pixels wide, so x=10 hits it and x=60 falls past the single collection.
	 */
	private final RecipeBookPage page = new RecipeBookPage(List.of(new RecipeCollection(List.of(new RecipeDisplayEntry(new RecipeDisplayId(7), List.of(LOG))))));
	private final AbstractCraftingMenu grid = new AbstractCraftingMenu(3, 9);
	private final CraftingScreen craftingScreen = new CraftingScreen(grid);
	/**
	 * The menus keep this list by reference, so editing it in a test changes the offers they see.
	 */
	private final List<MerchantOffer> offers = new ArrayList<>(List.of(new MerchantOffer(WHEAT, ItemStack.EMPTY, 0, 9), new MerchantOffer(LOG, ItemStack.EMPTY, 0, 9)));
	private final MerchantMenu villager = new MerchantMenu(5, offers);
	private final MerchantScreen villagerScreen = new MerchantScreen(villager);

	@Before
	public void joinLevel() {
		minecraft.joinLevel();
		// The window belongs to the shared instance, so a key held by an earlier test would
		// otherwise still be down.
		minecraft.getWindow().heldKeys.clear();
		minecraft.player.getInventory().items.addAll(List.of(LOG, WHEAT, WHEAT));
	}

	private void holdKey() {
		minecraft.getWindow().heldKeys.add(GLFW.GLFW_KEY_LEFT_SHIFT);
	}

	private void clickRecipe(int button, int x) {
		page.mouseClicked(new MouseButtonEvent(button), x, 10, 0, 0, false);
	}

	private List<Object> tickIn(Screen screen) {
		minecraft.screen = screen;
		minecraft.tick();
		// This is the connection's live, cumulative list, so assertions see every packet since the
		// last joinLevel, not only those from this tick.
		return minecraft.getConnection().sent;
	}

	private List<Object> emptyPaymentAndTick() {
		villager.getSlot(0).set(ItemStack.EMPTY);
		return tickIn(villagerScreen);
	}

	@Test
	public void loadRegistersBothKeyMappings() {
		assertEquals(List.of("key.auto_recipe_client.auto_recipe", "key.auto_recipe_client.auto_trade"), KeyMapping.ALL.stream().map(keyMapping -> keyMapping.name).toList());
		for (KeyMapping keyMapping : KeyMapping.ALL) {
			assertEquals(GLFW.GLFW_KEY_LEFT_SHIFT, keyMapping.key.getValue());
			assertEquals(Identifier.fromNamespaceAndPath("auto_recipe_client", "cyralor_mods"), keyMapping.category.id());
		}
	}

	@Test
	public void onlyLeftClickTakenByRecipeWithKeyHeldSavesIt() {
		clickRecipe(0, 10);
		holdKey();
		clickRecipe(1, 10);
		clickRecipe(0, 60);
		assertNull(minecraft.player.overlayMessage);
		clickRecipe(0, 10);
		assertEquals("Auto Recipe saved: #7", minecraft.player.overlayMessage.text());
	}

	@Test
	public void gridIsRefilledOnPressAndEachTimeItEmptiesWhileInventoryCanCraft() {
		holdKey();
		clickRecipe(0, 10);
		tickIn(null);
		minecraft.getWindow().heldKeys.clear();
		assertEquals(List.of(), tickIn(new InventoryScreen(grid)));
		holdKey();
		tickIn(craftingScreen);
		tickIn(craftingScreen);
		grid.getSlot(4).set(LOG);
		tickIn(craftingScreen);
		grid.getSlot(4).set(ItemStack.EMPTY);
		tickIn(new InventoryScreen(grid));
		grid.getSlot(4).set(LOG);
		tickIn(craftingScreen);
		grid.getSlot(4).set(ItemStack.EMPTY);
		minecraft.player.getInventory().items.clear();
		tickIn(craftingScreen);
		minecraft.player.getInventory().items.add(LOG);
		ServerboundPlaceRecipePacket place = new ServerboundPlaceRecipePacket(3, new RecipeDisplayId(7), true);
		// Over the whole sequence, exactly two placements are sent, each for recipe 7 into
		// container 3 with useMaxItems true.
		assertEquals(List.of(place, place), tickIn(craftingScreen));
	}

	@Test
	public void pressedTradeIsLockedUntilAnotherMerchantMenu() {
		tickIn(villagerScreen);
		// The stub button itself sends selection 1 and moves the LOG from the inventory into
		// payment slot 0, which accounts for the first expected packet.
		villagerScreen.pressTradeButton(1);
		holdKey();
		emptyPaymentAndTick();
		assertEquals(List.of(new ServerboundSelectTradePacket(1), new ServerboundSelectTradePacket(1), new ServerboundSelectTradePacket(0)), tickIn(new MerchantScreen(new MerchantMenu(6, offers))));
	}

	@Test
	public void shownTradeIsRefilledAtMostEveryOtherTickUnlessOutOfStockOrPastTheOffers() {
		holdKey();
		tickIn(villagerScreen);
		emptyPaymentAndTick();
		emptyPaymentAndTick();
		// Each call empties the slot before ticking, so this WHEAT must come from a refill during
		// the third tick.
		assertEquals(WHEAT, villager.getSlot(0).getItem());
		// With 9 uses out of 9, offer 0 is out of stock.
		offers.set(0, new MerchantOffer(WHEAT, ItemStack.EMPTY, 9, 9));
		emptyPaymentAndTick();
		emptyPaymentAndTick();
		offers.clear();
		assertEquals(List.of(new ServerboundSelectTradePacket(0), new ServerboundSelectTradePacket(0)), emptyPaymentAndTick());
	}

	@Test
	public void levelChangeDropsRecipeAndLock() {
		holdKey();
		clickRecipe(0, 10);
		minecraft.screen = villagerScreen;
		villagerScreen.pressTradeButton(1);
		joinLevel();
		holdKey();
		tickIn(new MerchantScreen(villager));
		// joinLevel gave a fresh packet list, so a single selection of trade 0 and no placement
		// shows that both the saved recipe and the lock on trade 1 were dropped.
		assertEquals(List.of(new ServerboundSelectTradePacket(0)), tickIn(craftingScreen));
	}
}
