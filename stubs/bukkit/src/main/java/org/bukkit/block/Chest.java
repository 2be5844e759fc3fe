package org.bukkit.block;

import org.bukkit.inventory.Inventory;

/** Stand-in for the Bukkit API: a chest's state; its inventory is the block's own. */
public class Chest extends BlockState {
	Chest(Block block) {
		super(block);
	}

	public Inventory getBlockInventory() {
		return block.getInventory();
	}
}
