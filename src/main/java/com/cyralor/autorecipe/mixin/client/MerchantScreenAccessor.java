/*
 * Exposes MerchantScreen's private shopItem field, the selected offer index, as a getter and a
 * setter, so client code can read and change the screen's trade selection.
 */
package com.cyralor.autorecipe.mixin.client;

import net.minecraft.client.gui.screens.inventory.MerchantScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MerchantScreen.class)
public interface MerchantScreenAccessor {
	@Accessor("shopItem")
	int autoRecipeClient$getShopItem();

	@Accessor("shopItem")
	void autoRecipeClient$setShopItem(int shopItem);
}
