// Stand-in for Minecraft.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class LocalPlayer {
	private final Inventory inventory = new Inventory();
	public Component overlayMessage;

	public Inventory getInventory() {
		return inventory;
	}

	public void sendOverlayMessage(Component message) {
		overlayMessage = message;
		System.out.println("[overlay] " + message.text());
	}
}
