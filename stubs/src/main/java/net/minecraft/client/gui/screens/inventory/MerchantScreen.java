// Stand-in for Minecraft.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ServerboundSelectTradePacket;
import net.minecraft.world.inventory.MerchantMenu;

public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
	private int shopItem;

	public MerchantScreen(MerchantMenu menu) {
		super(menu);
	}

	/**
	 * Takes the offer index as is; Minecraft adds the scroll offset to the button's index.
	 */
	public void pressTradeButton(int index) {
		shopItem = index;
		postButtonClick();
	}

	private void postButtonClick() {
		getMenu().setSelectionHint(shopItem);
		getMenu().tryMoveItems(shopItem);
		Minecraft.getInstance().getConnection().send(new ServerboundSelectTradePacket(shopItem));
	}
}
