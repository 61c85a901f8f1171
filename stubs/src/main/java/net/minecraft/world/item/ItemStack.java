// Stand-in for Minecraft.
package net.minecraft.world.item;

/**
 * Equal by value, unlike Minecraft's ItemStack.
 */
public record ItemStack(String item, int count) {
	public static final ItemStack EMPTY = new ItemStack("air", 0);
}
