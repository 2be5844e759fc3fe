package org.bukkit;

/** Stand-in for the Bukkit API: the block and item ids of the API era the plugin was written for. */
public enum Material {
	AIR(0), STONE(1), COBBLESTONE(4), WOOD(5), BEDROCK(7), WATER(8), STATIONARY_WATER(9), LAVA(10),
	STATIONARY_LAVA(11), SAND(12), COAL_ORE(16), LOG(17), SPONGE(19), LAPIS_ORE(21), LAPIS_BLOCK(22),
	DISPENSER(23), SANDSTONE(24), NOTE_BLOCK(25), PISTON_STICKY_BASE(29), PISTON_BASE(33), WOOL(35),
	IRON_BLOCK(42), DOUBLE_STEP(43), BRICK(45), BOOKSHELF(47), MOSSY_COBBLESTONE(48), OBSIDIAN(49),
	MOB_SPAWNER(52), CHEST(54), DIAMOND_ORE(56), DIAMOND_BLOCK(57), WORKBENCH(58), SOIL(60), FURNACE(61),
	BURNING_FURNACE(62), REDSTONE_ORE(73), SNOW_BLOCK(80), CACTUS(81), CLAY(82), SUGAR_CANE_BLOCK(83),
	JUKEBOX(84), PUMPKIN(86), NETHERRACK(87), SOUL_SAND(88), JACK_O_LANTERN(91), SMOOTH_BRICK(98),
	MELON_BLOCK(103), SMOOTH_STAIRS(109), NETHER_BRICK(112), CLAY_BRICK(336), SPECKLED_MELON(382);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The material with this id, or null for an unknown id. */
	public static Material getMaterial(int id) {
		for (Material material : values())
			if (material.id == id)
				return material;
		return null;
	}
}
