package org.bukkit.inventory;

import java.util.Arrays;

/** Stand-in for the Bukkit API: a container's slots. */
public class Inventory {
	private final ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	/** Fills the slots from the array; the slots past its end are emptied. */
	public void setContents(ItemStack[] items) {
		for (int i = 0; i < slots.length; i++)
			slots[i] = i < items.length ? items[i] : null;
	}

	/** Puts the stack into the first empty slot. */
	public void addItem(ItemStack item) {
		slots[Arrays.asList(slots).indexOf(null)] = item;
	}
}
