package org.bukkit.event.block;

import org.bukkit.block.Block;

/** Stand-in for the Bukkit API: the piston is retracting. */
public class BlockPistonRetractEvent extends BlockEvent {
	public BlockPistonRetractEvent(Block block) {
		super(block);
	}
}
