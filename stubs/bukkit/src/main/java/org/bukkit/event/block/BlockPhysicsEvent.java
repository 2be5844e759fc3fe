package org.bukkit.event.block;

import org.bukkit.block.Block;

/** Stand-in for the Bukkit API: the block is to check its surroundings. */
public class BlockPhysicsEvent extends BlockEvent {
	public BlockPhysicsEvent(Block block, int changed) {
		super(block);
	}
}
