// Stand-in for the Bukkit API (see README.md): only what the plug-in calls.
package org.bukkit.enchantments;

public enum Enchantment {
	DAMAGE_ALL, DURABILITY, FIRE_ASPECT
}
