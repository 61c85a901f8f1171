// Stand-in for Minecraft: started on first use; a new level brings a new player.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.*;
import net.fabricmc.loader.Knot;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
	private static Minecraft instance;

	public LocalPlayer player;
	public MultiPlayerGameMode gameMode;
	public Screen screen;
	private final Window window = new Window();
	private ClientPacketListener connection;

	public static Minecraft getInstance() {
		if (instance == null) {
			instance = new Minecraft();
			Knot.runClientEntrypoints();
		}
		return instance;
	}

	public Window getWindow() {
		return window;
	}

	public ClientPacketListener getConnection() {
		return connection;
	}

	public void joinLevel() {
		ClientLevel level = new ClientLevel();
		connection = new ClientPacketListener();
		gameMode = new MultiPlayerGameMode();
		player = new LocalPlayer();
		ClientLevelEvents.AFTER_CLIENT_LEVEL_CHANGE.forEach(listener -> listener.accept(this, level));
	}

	public void tick() {
		// Only fires END_CLIENT_TICK listeners; Minecraft's tick first updates the game, screens
		// and input.
		ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.accept(this));
	}
}
