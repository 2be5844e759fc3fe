package org.bukkit.block;

import org.bukkit.inventory.Inventory;

/** Stand-in for the Bukkit API: a dispenser's state; its inventory is the block's own. */
public class Dispenser extends BlockState {
	Dispenser(Block block) {
		super(block);
	}

	public Inventory getInventory() {
		return block.getInventory();
	}
}
