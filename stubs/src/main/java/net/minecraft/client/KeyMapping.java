// Stand-in for Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.*;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	public static final List<KeyMapping> ALL = new ArrayList<>();

	public final String name;
	public final InputConstants.Key key;
	public final Category category;

	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
		this.name = name;
		this.key = new InputConstants.Key(type, keyCode);
		this.category = category;
	}

	/**
	 * Reads the live key state; Minecraft returns a flag set by input events.
	 */
	public boolean isDown() {
		return InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), key.getValue());
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}
