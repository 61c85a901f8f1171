// Stand-in for Minecraft.
package com.mojang.blaze3d.platform;

public final class InputConstants {
	public static final Key UNKNOWN = new Key(Type.KEYSYM, -1);

	/**
	 * Checks heldKeys, not GLFW state.
	 */
	public static boolean isKeyDown(Window window, int keyCode) {
		return window.heldKeys.contains(keyCode);
	}

	public enum Type {
		KEYSYM
	}

	public record Key(Type getType, int getValue) {
	}
}
