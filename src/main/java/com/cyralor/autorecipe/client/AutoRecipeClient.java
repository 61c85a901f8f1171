/*
 * Repeats a chosen crafting recipe and a chosen villager trade on the client while their keys are
 * held. A recipe-book click with the auto-recipe key down stores a recipe through saveRecipe. A
 * trade button click, or the first tick with a valid selection in a merchant screen, locks a trade
 * index tied to that menu's container id. At the end of each client tick, handleRecipeRefill and
 * then handleTradeRefill read and update the shared static state: the saved recipe, edge-tracking
 * flags, the locked trade and a refill cooldown. A level change, or a tick with no player or game
 * mode, clears all of it.
 */
package com.cyralor.autorecipe.client;

import com.cyralor.autorecipe.mixin.client.MerchantScreenAccessor;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLevelEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSelectTradePacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractCraftingMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.item.trading.MerchantOffer;

import org.lwjgl.glfw.GLFW;

public final class AutoRecipeClient implements ClientModInitializer {
	/**
	 * Registered once at class load and shared by both key mappings.
	 */
	private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(
			"auto_recipe_client",
			"cyralor_mods"));

	private static KeyMapping autoRecipeKey;
	private static KeyMapping autoTradeKey;

	/**
	 * Set together by saveRecipe and cleared together: the entry drives the inventory check and
	 * the id is what gets sent in the place request.
	 */
	private static RecipeDisplayId savedRecipe;
	private static RecipeDisplayEntry savedRecipeEntry;
	/**
	 * These hold the previous tick's key and grid state, so placement fires only on a fresh press
	 * or a grid that has just emptied, not on every tick.
	 */
	private static boolean wasRepeatDown;
	private static boolean wasGridEmpty = true;

	private static boolean wasTradeKeyDown;
	private static boolean wasTradePaymentSatisfied = true;
	/**
	 * A value of -1 means no trade is locked; otherwise this is an index into the offer list of
	 * the menu whose id is lockedMerchantContainerId.
	 */
	private static int lockedTradeIndex = -1;
	private static int lockedMerchantContainerId = -1;
	/**
	 * Ticks left before another refill may be attempted; it is only counted down while the trade
	 * key is held on a valid locked trade.
	 */
	private static int tradeRefillCooldown;

	@Override
	public void onInitializeClient() {
		// Both mappings default to left shift, but recipe refill also demands a physical shift key
		// through isShiftDown, even if this key is rebound.
		autoRecipeKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.auto_recipe_client.auto_recipe",
				InputConstants.Type.KEYSYM,
				GLFW.GLFW_KEY_LEFT_SHIFT,
				CATEGORY));

		autoTradeKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.auto_recipe_client.auto_trade",
				InputConstants.Type.KEYSYM,
				GLFW.GLFW_KEY_LEFT_SHIFT,
				CATEGORY));

		// A world or dimension change forgets the recipe and the trade so that neither carries
		// over.
		ClientLevelEvents.AFTER_CLIENT_LEVEL_CHANGE.register((minecraft, level) -> clearSessionState());
		ClientTickEvents.END_CLIENT_TICK.register(AutoRecipeClient::onEndClientTick);
	}

	public static boolean isAutoRecipeKeyDown() {
		return isKeyMappingDown(autoRecipeKey);
	}

	private static boolean isAutoTradeKeyDown() {
		return isKeyMappingDown(autoTradeKey);
	}

	/**
	 * Returns false before onInitializeClient has created the mappings and when the key is
	 * unbound.
	 */
	private static boolean isKeyMappingDown(KeyMapping keyMapping) {
		if (keyMapping == null) {
			return false;
		}

		InputConstants.Key boundKey = KeyMappingHelper.getBoundKeyOf(keyMapping);
		if (boundKey.equals(InputConstants.UNKNOWN)) {
			return false;
		}

		// Keyboard keys are polled directly so they still count while a screen is open
		if (boundKey.getType() == InputConstants.Type.KEYSYM) {
			return InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), boundKey.getValue());
		}

		// Bindings that are not keyboard keys, such as mouse buttons, fall back to the mapping's
		// own pressed state.
		return keyMapping.isDown();
	}

	/**
	 * A null argument is ignored, for example when the recipe book found no matching entry.
	 * Resetting the flags makes the next held tick count as a fresh press.
	 */
	public static void saveRecipe(RecipeDisplayId recipe, RecipeDisplayEntry recipeEntry) {
		if (recipe == null || recipeEntry == null) {
			return;
		}

		savedRecipe = recipe;
		savedRecipeEntry = recipeEntry;
		wasRepeatDown = false;
		wasGridEmpty = true;
		showMessage("Auto Recipe saved: #" + recipe.index());
	}

	public static void saveManualTradeSelection(MerchantScreen merchantScreen) {
		lockCurrentTrade(merchantScreen);
	}

	/**
	 * Reads the screen's selected offer through the accessor and rejects -1 or an index past the
	 * end of the offers. Storing the container id lets handleTradeRefill notice when a different
	 * merchant menu is open. Returns whether a lock was made.
	 */
	private static boolean lockCurrentTrade(MerchantScreen merchantScreen) {
		MerchantMenu menu = merchantScreen.getMenu();
		int tradeIndex = ((MerchantScreenAccessor) merchantScreen).autoRecipeClient$getShopItem();
		if (tradeIndex < 0 || tradeIndex >= menu.getOffers().size()) {
			return false;
		}

		lockedTradeIndex = tradeIndex;
		lockedMerchantContainerId = menu.containerId;
		resetTradeRepeatState();
		return true;
	}

	private static void onEndClientTick(Minecraft minecraft) {
		if (minecraft.player == null || minecraft.gameMode == null) {
			clearSessionState();
			return;
		}

		handleRecipeRefill(minecraft);
		handleTradeRefill(minecraft);
	}

	private static void handleRecipeRefill(Minecraft minecraft) {
		if (savedRecipe == null) {
			resetRecipeRepeatState();
			return;
		}

		// This check runs every tick even with no crafting screen open, so the recipe is dropped
		// as soon as the player's inventory alone can no longer supply it.
		if (!canStillCraftSavedRecipe(minecraft)) {
			clearSavedRecipe();
			return;
		}

		AbstractCraftingMenu menu = getOpenCraftingMenu(minecraft);
		if (menu == null || !isShiftDown(minecraft) || !isAutoRecipeKeyDown()) {
			resetRecipeRepeatState();
			return;
		}

		// Place the recipe only when the keys were just pressed or the grid has just been emptied
		boolean gridEmpty = isInputGridEmpty(menu);
		// Trace: on the first held tick with an empty grid, wasRepeatDown is false, so the recipe
		// is placed. Once the grid fills, wasGridEmpty becomes false. When the result is taken and
		// the grid empties again, the recipe is placed again. If a placement leaves the grid
		// empty, there is no retry until the keys are released.
		if (gridEmpty && (!wasRepeatDown || !wasGridEmpty)) {
			minecraft.gameMode.handlePlaceRecipe(menu.containerId, savedRecipe, true);
		}

		wasRepeatDown = true;
		wasGridEmpty = gridEmpty;
	}

	private static void handleTradeRefill(Minecraft minecraft) {
		// Leaving the merchant screen forgets the lock, so the next merchant screen starts from
		// its own selection.
		if (!(minecraft.screen instanceof MerchantScreen merchantScreen)) {
			clearLockedTrade();
			resetTradeRepeatState();
			return;
		}

		MerchantMenu menu = merchantScreen.getMenu();
		// A different container id means a new trading menu, where the old index may point at a
		// different offer.
		if (lockedMerchantContainerId != -1 && lockedMerchantContainerId != menu.containerId) {
			clearLockedTrade();
		}

		// With nothing locked, the screen's current selection is adopted even before the key is
		// pressed; with no valid selection there is nothing to refill.
		if (lockedTradeIndex < 0 && !lockCurrentTrade(merchantScreen)) {
			resetTradeRepeatState();
			return;
		}

		if (!isAutoTradeKeyDown()) {
			resetTradeRepeatState();
			return;
		}

		// Checked again after locking because the offer list can shrink or the locked offer can
		// sell out while the screen is open.
		if (lockedTradeIndex < 0
				|| lockedMerchantContainerId != menu.containerId
				|| lockedTradeIndex >= menu.getOffers().size()
				|| menu.getOffers().get(lockedTradeIndex).isOutOfStock()) {
			resetTradeRepeatState();
			return;
		}

		if (tradeRefillCooldown > 0) {
			tradeRefillCooldown--;
		}

		MerchantOffer offer = menu.getOffers().get(lockedTradeIndex);
		boolean paymentSatisfied = isTradePaymentSatisfied(menu, offer);
		// The cooldown keeps refill requests to one every other tick: it is set to 2,
		// then counts down 2 to 1 to 0 before the next attempt.
		if (!paymentSatisfied && tradeRefillCooldown <= 0) {
			refillLockedTrade(minecraft, merchantScreen, menu);
			// Wait a couple of ticks before the next refill attempt
			tradeRefillCooldown = 2;
			// Evaluated again because tryMoveItems changes the client-side slots at once.
			paymentSatisfied = isTradePaymentSatisfied(menu, offer);
		}

		wasTradeKeyDown = true;
		wasTradePaymentSatisfied = paymentSatisfied;
	}

	/**
	 * Points the screen selection, the menu hint and the client-side item move at the locked
	 * trade, then sends the trade index to the server.
	 */
	private static void refillLockedTrade(Minecraft minecraft, MerchantScreen merchantScreen, MerchantMenu menu) {
		((MerchantScreenAccessor) merchantScreen).autoRecipeClient$setShopItem(lockedTradeIndex);
		menu.setSelectionHint(lockedTradeIndex);
		menu.tryMoveItems(lockedTradeIndex);

		if (minecraft.getConnection() != null) {
			minecraft.getConnection().send(new ServerboundSelectTradePacket(lockedTradeIndex));
		}
	}

	/**
	 * Builds a fresh snapshot of the player's inventory on each call and asks the saved entry
	 * whether it can be crafted from it.
	 */
	private static boolean canStillCraftSavedRecipe(Minecraft minecraft) {
		if (savedRecipeEntry == null || minecraft.player == null) {
			return false;
		}

		StackedItemContents stackedContents = new StackedItemContents();
		minecraft.player.getInventory().fillStackedContents(stackedContents);
		return savedRecipeEntry.canCraft(stackedContents);
	}

	/**
	 * Only the player inventory screen and the crafting table screen count; every other screen
	 * yields null, even if its menu is a crafting menu.
	 */
	private static AbstractCraftingMenu getOpenCraftingMenu(Minecraft minecraft) {
		Screen screen = minecraft.screen;
		if (!(screen instanceof InventoryScreen) && !(screen instanceof CraftingScreen)) {
			return null;
		}

		if (screen instanceof AbstractContainerScreen<?> containerScreen) {
			AbstractContainerMenu menu = containerScreen.getMenu();
			if (menu instanceof AbstractCraftingMenu craftingMenu) {
				return craftingMenu;
			}
		}

		return null;
	}

	/**
	 * Only the input slots are inspected; the result slot is ignored.
	 */
	private static boolean isInputGridEmpty(AbstractCraftingMenu menu) {
		for (Slot slot : menu.getInputGridSlots()) {
			if (slot.hasItem()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Slots 0 and 1 are the merchant menu's two payment slots, checked against the offer's cost.
	 */
	private static boolean isTradePaymentSatisfied(MerchantMenu menu, MerchantOffer offer) {
		return offer.satisfiedBy(menu.getSlot(0).getItem(), menu.getSlot(1).getItem());
	}

	/**
	 * Reads both physical shift keys directly, whatever the key bindings are.
	 */
	private static boolean isShiftDown(Minecraft minecraft) {
		return InputConstants.isKeyDown(minecraft.getWindow(), GLFW.GLFW_KEY_LEFT_SHIFT)
				|| InputConstants.isKeyDown(minecraft.getWindow(), GLFW.GLFW_KEY_RIGHT_SHIFT);
	}

	private static void resetRecipeRepeatState() {
		wasRepeatDown = false;
		wasGridEmpty = true;
	}

	/**
	 * Zeroing the cooldown lets the next key press refill immediately.
	 */
	private static void resetTradeRepeatState() {
		wasTradeKeyDown = false;
		wasTradePaymentSatisfied = true;
		tradeRefillCooldown = 0;
	}

	private static void clearLockedTrade() {
		lockedTradeIndex = -1;
		lockedMerchantContainerId = -1;
	}

	private static void clearSavedRecipe() {
		savedRecipe = null;
		savedRecipeEntry = null;
		resetRecipeRepeatState();
	}

	private static void clearSessionState() {
		clearSavedRecipe();
		clearLockedTrade();
		resetTradeRepeatState();
	}

	/**
	 * Shown above the hotbar, and skipped when there is no player.
	 */
	private static void showMessage(String message) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player != null) {
			minecraft.player.sendOverlayMessage(Component.literal(message));
		}
	}
}
