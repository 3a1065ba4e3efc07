// Stand-in for the Bukkit API (see README.md): only what the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class EntityDamageByEntityEvent {
	private final Entity damager;
	private final Entity entity;
	/**
	 * Damage is fixed here; Bukkit's event also lets handlers change it with setDamage.
	 */
	private final double damage;
	private boolean cancelled;

	public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage) {
		this.damager = damager;
		this.entity = entity;
		this.damage = damage;
	}

	public Entity getDamager() {
		return damager;
	}

	public Entity getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return entity.getType();
	}

	public double getDamage() {
		return damage;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
