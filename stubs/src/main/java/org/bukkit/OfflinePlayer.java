// Stand-in for the Bukkit API (see README.md): only what the plug-in calls.
package org.bukkit;

/** A player known by name, online or not. */
public interface OfflinePlayer {
	String getName();
}
