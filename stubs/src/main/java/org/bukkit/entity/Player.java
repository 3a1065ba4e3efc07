// Stand-in for the Bukkit API (see README.md): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends Damageable, OfflinePlayer, CommandSender {
	boolean hasPermission(String node);

	World getWorld();

	Location getLocation();

	boolean teleport(Location location);
}
