package org.bukkit.plugin;

/** Stand-in for the Bukkit API: what the plugin's plugin.yml says of it. */
public record PluginDescriptionFile(String name) {
	public String getName() {
		return name;
	}
}
