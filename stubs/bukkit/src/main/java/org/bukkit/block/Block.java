package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

/** Stand-in for the Bukkit API: one cell of the world with its type, data, the power it gets and a container's inventory. */
public class Block {
	private final World world;
	private final Location location;
	private Material type = Material.AIR;
	private byte data;
	private int power;
	private Inventory inventory;

	public Block(World world, Location location) {
		this.world = world;
		this.location = location;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	/** Sets the type, resets the data to 0 and gives a container type a new empty inventory. */
	public void setTypeId(int id) {
		type = Material.getMaterial(id);
		data = 0;
		int size = type == Material.CHEST ? 27 : type == Material.DISPENSER ? 9 : type == Material.FURNACE ? 3 : 0;
		inventory = size > 0 ? new Inventory(size) : null;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face, 1);
	}

	public Block getRelative(BlockFace face, int distance) {
		return world.getBlockAt(new Location(location.x() + face.x * distance, location.y() + face.y * distance,
				location.z() + face.z * distance));
	}

	public boolean isLiquid() {
		return type == Material.WATER || type == Material.STATIONARY_WATER || type == Material.LAVA
				|| type == Material.STATIONARY_LAVA;
	}

	public boolean isEmpty() {
		return type == Material.AIR;
	}

	public BlockState getState() {
		if (type == Material.CHEST)
			return new Chest(this);
		if (type == Material.FURNACE)
			return new Furnace(this);
		if (type == Material.DISPENSER)
			return new Dispenser(this);
		return new BlockState(this);
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	public int getBlockPower() {
		return power;
	}

	public void setBlockPower(int power) {
		this.power = power;
	}

	/** The container's inventory, or null for a block that holds none. */
	public Inventory getInventory() {
		return inventory;
	}
}
