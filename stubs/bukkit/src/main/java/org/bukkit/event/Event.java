package org.bukkit.event;

/** Stand-in for the Bukkit API: what the server hands to the listeners. */
public abstract class Event {
}
