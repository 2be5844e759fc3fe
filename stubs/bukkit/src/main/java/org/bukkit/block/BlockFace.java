package org.bukkit.block;

/** Stand-in for the Bukkit API: the six faces with the offsets of the API era the plugin was written for. */
public enum BlockFace {
	DOWN(0, -1, 0), UP(0, 1, 0), EAST(0, 0, -1), WEST(0, 0, 1), NORTH(-1, 0, 0), SOUTH(1, 0, 0);

	final int x, y, z;

	BlockFace(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
