package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** Stand-in for the Bukkit API: an in-memory world; a cell never set is air. */
public class World {
	private final Map<Location, Block> blocks = new HashMap<>();

	public Block getBlockAt(Location location) {
		return blocks.computeIfAbsent(location, cell -> new Block(this, cell));
	}
}
