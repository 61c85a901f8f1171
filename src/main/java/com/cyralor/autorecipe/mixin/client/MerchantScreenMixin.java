/*
 * Hooks the start of MerchantScreen.postButtonClick so that each trade button click locks the
 * screen's selected trade for auto-trading.
 */
package com.cyralor.autorecipe.mixin.client;

import com.cyralor.autorecipe.client.AutoRecipeClient;

import net.minecraft.client.gui.screens.inventory.MerchantScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantScreen.class)
public abstract class MerchantScreenMixin {
	@Inject(method = "postButtonClick", at = @At("HEAD"))
	private void autoRecipeClient$saveManualTradeSelection(CallbackInfo callbackInfo) {
		// The cast goes through Object because, at compile time, this mixin class is not a
		// MerchantScreen subtype.
		AutoRecipeClient.saveManualTradeSelection((MerchantScreen) (Object) this);
	}
}
