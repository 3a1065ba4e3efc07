// Stand-in for the Bukkit API (see README.md): only what the plug-in calls.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;

public interface Server {
	/** The online players, as the older API that the plug-in is written for returns them. */
	Player[] getOnlinePlayers();

	/** The online player of that name, whatever its case, or null. */
	Player getPlayer(String name);

	/** The online player of that name, whatever its case, or else a player known only by that name. */
	OfflinePlayer getOfflinePlayer(String name);

	PluginManager getPluginManager();

	boolean addRecipe(ShapedRecipe recipe);

	/** The world of that name, or null. */
	World getWorld(String name);
}
