package org.bukkit.block;

import org.bukkit.Location;

/** Stand-in for the Bukkit API: a block's state, which reads through to the block itself. */
public class BlockState {
	final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public Location getLocation() {
		return block.getLocation();
	}
}
