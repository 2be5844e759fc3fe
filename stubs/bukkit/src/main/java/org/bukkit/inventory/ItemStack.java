package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for the Bukkit API: an amount of one material. */
public record ItemStack(Material type, int amount) {
	public String toString() {
		return amount + " " + type;
	}
}
