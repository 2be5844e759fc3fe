package org.bukkit.block;

import org.bukkit.inventory.Inventory;

/** Stand-in for the Bukkit API: a furnace's state; its inventory is the block's own. */
public class Furnace extends BlockState {
	Furnace(Block block) {
		super(block);
	}

	public Inventory getInventory() {
		return block.getInventory();
	}
}
