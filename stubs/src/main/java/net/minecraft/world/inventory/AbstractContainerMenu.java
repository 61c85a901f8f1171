// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import java.util.List;
import java.util.stream.Stream;

public class AbstractContainerMenu {
	public final int containerId;
	protected final List<Slot> slots;

	public AbstractContainerMenu(int containerId, int slotCount) {
		this.containerId = containerId;
		this.slots = Stream.generate(Slot::new).limit(slotCount).toList();
	}

	public Slot getSlot(int index) {
		return slots.get(index);
	}
}
