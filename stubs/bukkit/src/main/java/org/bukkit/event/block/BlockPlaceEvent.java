package org.bukkit.event.block;

import org.bukkit.block.Block;

/** Stand-in for the Bukkit API: a player placed the block. */
public class BlockPlaceEvent extends BlockEvent {
	public BlockPlaceEvent(Block block) {
		super(block);
	}
}
