// Stand-in for the Bukkit server (see README.md): a player or mob whose health hits take.
package standin;

import org.bukkit.entity.Damageable;

abstract class StandInEntity implements Damageable {
	private static final double MAX_HEALTH = 20;

	private double health = MAX_HEALTH;

	@Override
	public double getHealth() {
		return health;
	}

	boolean isDead() {
		return health <= 0;
	}

	/** Takes the damage; true when it kills. */
	boolean damage(double amount) {
		health = Math.max(0, health - amount);
		return isDead();
	}

	void respawn() {
		health = MAX_HEALTH;
	}
}
