/*
 * Reads five on/off switches from the plugin configuration, one for each block type that pistons
 * may move. It also registers the piston listener and answers that listener's question of whether
 * a material is enabled. The block list is built once at enable and read by pistonChange for every
 * move the listener attempts.
 */
package priveza.enhancedpistons;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class EnhancedPistons extends JavaPlugin {
	public static final Logger log = Logger.getLogger("Minecraft");
	/**
	 * Holds only the materials whose switch read true at enable, and is used only for lookups.
	 */
	private ArrayList<Material> blocks = new ArrayList<Material>();

	public void onEnable() {
		getServer().getPluginManager().registerEvents(new PistonListener(this), this);
		setupBlocks(getConfig());	
		log.info("[" + getDescription().getName() + "] Enabled");
	}

	/**
	 * Each of the five keys is handled the same way. A missing key is logged and written as false.
	 * A present key is read as a boolean, added to the list when true, and written back as that
	 * boolean, so a non-boolean value ends up stored as false.
	 */
	private void setupBlocks(FileConfiguration config) {
		if (!config.contains("blocks.OBSIDIAN")) {
			log.info("[" + getDescription().getName() + "] Config: OBSIDIAN Setting Not Found!");
			log.info("[" + getDescription().getName() + "] Config: OBSIDIAN Set To False");
			config.set("blocks.OBSIDIAN", false);
		}
		else 
			if (config.getBoolean("blocks.OBSIDIAN")) {
				blocks.add(Material.OBSIDIAN);
				config.set("blocks.OBSIDIAN", true);
			}
			else 
				config.set("blocks.OBSIDIAN", false);
		
		if (!config.contains("blocks.BEDROCK")) {
			log.info("[" + getDescription().getName() + "] Config: BEDROCK Setting Not Found!");
			log.info("[" + getDescription().getName() + "] Config: BEDROCK Set To False");
			config.set("blocks.BEDROCK", false);
		}
		else 
			if (config.getBoolean("blocks.BEDROCK")) {
				blocks.add(Material.BEDROCK);
				config.set("blocks.BEDROCK", true);
			}
			else 
				config.set("blocks.BEDROCK", false);
		
		if (!config.contains("blocks.CHEST")) {
			log.info("[" + getDescription().getName() + "] Config: CHEST Setting Not Found!");
			log.info("[" + getDescription().getName() + "] Config: CHEST Set To False");
			config.set("blocks.CHEST", false);
		}
		else
			if (config.getBoolean("blocks.CHEST")) {
				blocks.add(Material.CHEST);
				config.set("blocks.CHEST", true);
			}
			else
				config.set("blocks.CHEST", false);
		
		if (!config.contains("blocks.DISPENSER")) {
			log.info("[" + getDescription().getName() + "] Config: DISPENSER Setting Not Found!");
			log.info("[" + getDescription().getName() + "] Config: DISPENSER Set To False");
			config.set("blocks.DISPENSER", false);
		}
		else
			if (config.getBoolean("blocks.DISPENSER")) {
				blocks.add(Material.DISPENSER);
				config.set("blocks.DISPENSER", true);
			}
			else
				config.set("blocks.DISPENSER", false);
		
		if (!config.contains("blocks.FURNACE")) {
			log.info("[" + getDescription().getName() + "] Config: FURNACE Setting Not Found!");
			log.info("[" + getDescription().getName() + "] Config: FURNACE Set To False");
			config.set("blocks.FURNACE", false);
		}
		else
			if (config.getBoolean("blocks.FURNACE")) {
				blocks.add(Material.FURNACE);
				config.set("blocks.FURNACE", true);
			}
			else
				config.set("blocks.FURNACE", false);
		
		// Saving after all five keys means every missing setting appears in the file, set to
		// false, after the first enable.
		saveConfig();

	}

	public void onDisable() {
		log.info("[" + getDescription().getName() + "] Disabled");
	}

	/**
	 * Returns true only for a material enabled at startup; null or any other material gives false.
	 */
	public boolean pistonChange(Material mat) {
		if (blocks.contains(mat))
			return true;
		return false;
	}
}
