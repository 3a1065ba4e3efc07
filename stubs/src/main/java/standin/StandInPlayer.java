// Stand-in for the Bukkit server (see README.md): a player that the console plays.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class StandInPlayer extends StandInEntity implements Player {
	private final StandInServer server;
	private final String name;
	private Location location;

	StandInPlayer(StandInServer server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public EntityType getType() {
		return EntityType.PLAYER;
	}

	/** Printed on the console with the player's name in front. */
	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		return server.grantsByDefault(node);
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}
}
