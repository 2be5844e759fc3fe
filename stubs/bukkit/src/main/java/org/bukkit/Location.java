package org.bukkit;

/** Stand-in for the Bukkit API: a cell of the stand-in server's one world. */
public record Location(int x, int y, int z) {
}
