// Stand-in for Minecraft: slots 0 and 1 take the payment, a stack equal to the cost.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantMenu extends AbstractContainerMenu {
	private final List<MerchantOffer> offers;
	private int selectionHint;

	public MerchantMenu(int containerId, List<MerchantOffer> offers) {
		super(containerId, 2);
		this.offers = offers;
	}

	public List<MerchantOffer> getOffers() {
		return offers;
	}

	public void setSelectionHint(int index) {
		selectionHint = index;
	}

	public void tryMoveItems(int index) {
		// No range check on the index, unlike Minecraft, so an index past the offers throws.
		moveFromInventory(getSlot(0), offers.get(index).costA());
		moveFromInventory(getSlot(1), offers.get(index).costB());
	}

	private static void moveFromInventory(Slot slot, ItemStack cost) {
		List<ItemStack> items = Minecraft.getInstance().player.getInventory().items;
		items.add(slot.getItem());
		slot.set(items.remove(cost) ? cost : ItemStack.EMPTY);
	}
}
