// Stand-in for the Bukkit API (see README.md): only what the plug-in calls.
package org.bukkit;

import org.bukkit.inventory.ShapedRecipe;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Server getServer() {
		return server;
	}

	public static boolean addRecipe(ShapedRecipe recipe) {
		return server.addRecipe(recipe);
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
