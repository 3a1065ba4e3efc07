// Stand-in for the Bukkit server (see README.md): loads the plug-in named by plugin.yml and lets
// console lines play its players.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	static final String LINES = "Lines: join <player> | quit <player> | <player>: /<command> [args] | <player>: <chat>"
			+ " | /<command> [args] | move <player> <x> <y> <z> | where <player> | hit <player> <entity type or player> [damage]"
			+ " | respawn <player> | recipes | stop";

	private final File pluginsFolder;
	private final PrintStream out;
	private final World world = () -> "world";
	private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
	private final Map<EntityType, StandInEntity> mobs = new EnumMap<>(EntityType.class);
	private final List<ShapedRecipe> recipes = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public void sendMessage(String message) {
			print(message);
		}
	};
	private Map<String, Object> description;
	private JavaPlugin plugin;

	/** A server whose plug-ins keep their data in pluginsFolder and whose console prints to out. */
	public StandInServer(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"),
				new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		server.enable();
		server.print(LINES);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.handle(line.trim());
		}
		server.disable();
	}

	/** Reads plugin.yml from the classpath, creates its main class and enables it. */
	public void enable() throws Exception {
		Bukkit.setServer(this);
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IllegalStateException("no plugin.yml on the classpath");
			}
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		print("Enabling " + description.get("name") + " " + description.get("version"));
		plugin.onEnable();
	}

	public void disable() {
		print("Disabling " + description.get("name"));
		plugin.onDisable();
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	void print(String line) {
		out.println(line);
	}

	/** Carries out one console line. */
	public void handle(String line) {
		String[] words = line.split("\\s+");
		int colon = line.indexOf(':');
		try {
			if (line.startsWith("/")) {
				command(console, line.substring(1));
			} else if (colon > 0 && !line.substring(0, colon).contains(" ")) {
				StandInPlayer player = online(line.substring(0, colon));
				String text = line.substring(colon + 1).trim();
				if (text.startsWith("/")) {
					command(player, text.substring(1));
				} else {
					chat(player, text);
				}
			} else if (words[0].equals("join")) {
				join(words[1]);
			} else if (words[0].equals("quit")) {
				StandInPlayer player = online(words[1]);
				fire(new PlayerQuitEvent(player));
				online.remove(player.getName().toLowerCase());
				print(player.getName() + " left the game");
			} else if (words[0].equals("move")) {
				online(words[1]).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
						Double.parseDouble(words[4])));
				handle("where " + words[1]);
			} else if (words[0].equals("where")) {
				StandInPlayer player = online(words[1]);
				print(player.getName() + " is at " + player.getLocation());
			} else if (words[0].equals("hit")) {
				hit(online(words[1]), words[2], words.length > 3 ? Double.parseDouble(words[3]) : 1);
			} else if (words[0].equals("respawn")) {
				online(words[1]).respawn();
				print(words[1] + " respawned");
			} else if (words[0].equals("recipes")) {
				recipes.forEach(recipe -> print("Recipe: " + recipe));
				print(recipes.size() + " recipe(s)");
			} else if (!line.isEmpty()) {
				print(LINES);
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			print(e.getMessage() != null && e.getMessage().endsWith("not online") ? e.getMessage() : LINES);
		}
	}

	private StandInPlayer online(String name) {
		StandInPlayer player = online.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void join(String name) {
		if (online.containsKey(name.toLowerCase())) {
			print(name + " is already online");
			return;
		}
		StandInPlayer player = new StandInPlayer(this, name, new Location(world, 0, 64, 0));
		online.put(name.toLowerCase(), player);
		// The join line is fixed and printed before PlayerJoinEvent fires, so handlers cannot
		// change or hide it, unlike Bukkit, which prints the event's join message after its
		// handlers run.
		print(name + " joined the game");
		fire(new PlayerJoinEvent(player));
	}

	/** Runs a command of plugin.yml; when onCommand returns false the sender gets its usage text. */
	@SuppressWarnings("unchecked")
	private void command(CommandSender sender, String text) {
		String[] words = text.trim().split("\\s+");
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		// Only the names under commands match: aliases and a command's permission entry in
		// plugin.yml are ignored here, while Bukkit registers aliases and checks that permission
		// before calling onCommand.
		String name = commands.keySet().stream().filter(words[0]::equalsIgnoreCase).findFirst().orElse(null);
		if (name == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(String.valueOf(commands.get(name).get("usage")).replace("<command>", words[0]));
			}
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			report("Exception executing command '" + words[0] + "'", e);
		}
	}

	/** Public chat unless a handler cancels the event. */
	private void chat(StandInPlayer player, String text) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		fire(event);
		if (!event.isCancelled()) {
			// The event fires on the console thread, and every online player gets the text in a
			// fixed format; Bukkit fires this event asynchronously and sends the event's format to
			// the event's recipients.
			for (StandInPlayer target : online.values()) {
				target.sendMessage("<" + player.getName() + "> " + event.getMessage());
			}
		}
	}

	/** A hit on a player, or on the living mob of that type (a new one, at full health, after a kill). */
	private void hit(StandInPlayer damager, String targetName, double damage) {
		StandInPlayer victim = online.get(targetName.toLowerCase());
		if (damager.isDead() || victim != null && victim.isDead()) {
			print((damager.isDead() ? damager : victim).getName() + " is dead");
			return;
		}
		EntityType type = victim != null ? EntityType.PLAYER : EntityType.valueOf(targetName.toUpperCase());
		StandInEntity target = victim != null ? victim : mobs.computeIfAbsent(type, key -> new StandInEntity() {
			@Override
			public EntityType getType() {
				return key;
			}
		});
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, target, damage);
		fire(event);
		String name = victim != null ? victim.getName() : "the " + type;
		if (event.isCancelled()) {
			print("The hit on " + targetName + " was cancelled");
		} else if (!target.damage(damage)) {
			print(name + " has " + target.getHealth() + " health");
		} else if (victim == null) {
			mobs.remove(type);
			print(name + " was killed by " + damager.getName());
		} else {
			// The death line is fixed and printed before PlayerDeathEvent fires; Bukkit fires the
			// event first and broadcasts the death message the handlers leave in it.
			print(name + " was slain by " + damager.getName());
			fire(new PlayerDeathEvent(victim));
		}
	}

	private void fire(Object event) {
		try {
			pluginManager.callEvent(event);
		} catch (ReflectiveOperationException | RuntimeException e) {
			report("Could not pass " + event.getClass().getSimpleName() + " to " + description.get("name"), e);
		}
	}

	private void report(String what, Exception e) {
		print(what + ":");
		(e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace(out);
	}

	/** A node's default for a player who is not an operator; a node that plugin.yml lacks is refused. */
	@SuppressWarnings("unchecked")
	boolean grantsByDefault(String node) {
		Object permissions = description.get("permissions");
		Object permission = permissions instanceof Map ? ((Map<String, Object>) permissions).get(node) : null;
		Object value = permission instanceof Map ? ((Map<String, Object>) permission).get("default") : null;
		return "true".equals(String.valueOf(value)) || "not op".equals(value);
	}

	@Override
	public Player[] getOnlinePlayers() {
		return online.values().toArray(new Player[0]);
	}

	@Override
	public Player getPlayer(String name) {
		// Only an exact, case-insensitive name finds a player here; Bukkit's getPlayer also
		// matches by name prefix.
		return online.get(name.toLowerCase());
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = getPlayer(name);
		return player != null ? player : () -> name;
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public boolean addRecipe(ShapedRecipe recipe) {
		return recipes.add(recipe);
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}
}
