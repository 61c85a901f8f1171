// Stand-in for Minecraft.
package com.mojang.blaze3d.platform;

import java.util.*;

public final class Window {
	public final Set<Integer> heldKeys = new HashSet<>();
}
