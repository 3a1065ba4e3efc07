/*
 * Tracks clan membership and per-player and per-clan statistics for a Bukkit server, keeping
 * everything in the plugin config under "PvPClans". Joining guarantees a "playerinfo" entry for
 * the player, and quitting announces departure from clan chat. Damage events count monster, animal
 * and player kills and can cancel hits between clan mates, death events count deaths, and chat
 * events route clan-chat messages to clan mates. The handlers share the static main_2.Chat map,
 * where a flag of 1 means clan chat is on. Only the join handler calls saveConfig, so the counters
 * change only the in-memory config.
 */
package main;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class mel implements Listener{
	
	/**
	 * Holds the last value looked up by the join or quit handler, so each event overwrites it.
	 */
	String playerClan;
	/**
	 * The string written for players who have no clan, matching the literal "empty" used in the
	 * handlers below.
	 */
	String emptyMarker = "empty";
	String pendingClan = null;
	private main_2 plugin;
	static HashMap<String, Long> CountDown = new HashMap<String, Long>();
	static HashMap<String, Integer> Kit = new HashMap<String, Integer>();
	static int deathCount = 0;
	String chatColor;
	/**
	 * Holds the value being incremented between a config read and the following write, reused for
	 * every counter.
	 */
	int count;
	/**
	 * Registering here means that constructing this object once attaches all of its handlers to
	 * the server.
	 */
	public mel(main_2 plugin){
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		
	}
	@EventHandler
	public void onPlayerJoinEvent(PlayerJoinEvent e){
		playerClan = plugin.getConfig().getString("PvPClans.playerinfo." + e.getPlayer().getName());
		// A missing entry gets "empty" so that later lookups return a string, since
		// equalsIgnoreCase is called on that value throughout.
		if(playerClan == null){
			plugin.getConfig().set("PvPClans.playerinfo." + e.getPlayer().getName(), "empty");
			plugin.saveConfig();
		}
		
        // Each join starts with clan chat off (0).
        main_2.Chat.put(e.getPlayer().getName(), 0);
		
	}
	@EventHandler
	public void onPlayerLeaveEvent(PlayerQuitEvent e){
		playerClan = plugin.getConfig().getString("PvPClans.playerinfo." + e.getPlayer().getName());
		if(!playerClan.equalsIgnoreCase(emptyMarker)){
               
		}
		// The leave notice is sent only when the leaver had clan chat on, and it goes to every
		// online player whose entry equals the leaver's, ignoring case.
		if(main_2.Chat.get(e.getPlayer().getName()) == 1){
			Player[] players = plugin.getServer().getOnlinePlayers();
			for(int i = 0; i < players.length; i++){
				Player target = players[i];
				if(plugin.getConfig().getString("PvPClans.playerinfo." + e.getPlayer().getName()).equalsIgnoreCase(plugin.getConfig().getString("PvPClans.playerinfo." + target.getName()))){
					target.sendMessage(ChatColor.AQUA + "[" + ChatColor.DARK_GREEN + plugin.getConfig().getString("PvPClans.playerinfo." + e.getPlayer().getName()) + ChatColor.AQUA + "] " + ChatColor.RED + e.getPlayer().getName() + ChatColor.BLUE + " hat den Clan Chat verlassen!");
				}
			}
		}
		// Clears the flag so that a later join or chat finds clan chat off.
		main_2.Chat.put(e.getPlayer().getName(), 0);
	}
	
	@EventHandler
	public void onEntityDamagedByEntity(EntityDamageByEntityEvent e){
		// This handler runs on every damaging hit; these counters rise only on the hit whose damage
		// is at least the entity's health, so once per kill.
		if( (e.getEntityType() == EntityType.SPIDER || e.getEntityType() == EntityType.ZOMBIE || e.getEntityType() == EntityType.SKELETON || e.getEntityType() == EntityType.BAT 
				|| e.getEntityType() == EntityType.CAVE_SPIDER || e.getEntityType() == EntityType.CREEPER || e.getEntityType() == EntityType.ENDER_DRAGON || e.getEntityType() == EntityType.ENDERMAN
				|| e.getEntityType() == EntityType.GHAST || e.getEntityType() == EntityType.GIANT || e.getEntityType() == EntityType.LIGHTNING || e.getEntityType() == EntityType.MAGMA_CUBE
				|| e.getEntityType() == EntityType.PIG_ZOMBIE || e.getEntityType() == EntityType.SILVERFISH || e.getEntityType() == EntityType.SLIME || e.getEntityType() == EntityType.WITCH
				|| e.getEntityType() == EntityType.WITHER || e.getEntityType() == EntityType.WITHER_SKULL) && e.getDamager() instanceof Player
				&& e.getEntity() instanceof Damageable && ((Damageable) e.getEntity()).getHealth() <= e.getDamage()){
			Player killer = (Player) e.getDamager();
			// Builds the key from the killer's clan entry, so player "Alex" in clan "Red" maps to
			// PvPClans.Clans.Red.members.Alex.monsters. getInt yields 0 for a missing key, so the
			// first kill stores 1. No "empty" check is made here, so a clanless killer's counts go
			// under the clan name "empty".
			count = plugin.getConfig().getInt("PvPClans.Clans." + plugin.getConfig().getString("PvPClans.playerinfo." + killer.getName()) + ".members." + killer.getName() + ".monsters");
			count++;
			plugin.getConfig().set("PvPClans.Clans." + plugin.getConfig().getString("PvPClans.playerinfo." + killer.getName()) + ".members." + killer.getName() + ".monsters", count);
			// Adds the same kill to the clan-wide total, which is kept separately from the member
			// counters.
			count = plugin.getConfig().getInt("PvPClans.Clans." + getClan(killer) + ".stats.monsters");
			count++;
			plugin.getConfig().set("PvPClans.Clans." + getClan(killer) + ".stats.monsters", count);
		}
		// Counts passive animal kills with the same lethal-hit test and the same two-counter
		// pattern.
		if((e.getEntityType() == EntityType.CHICKEN || e.getEntityType() == EntityType.COW || e.getEntityType() == EntityType.HORSE || e.getEntityType() == EntityType.OCELOT 
				|| e.getEntityType() == EntityType.MUSHROOM_COW || e.getEntityType() == EntityType.PIG || e.getEntityType() == EntityType.SHEEP || e.getEntityType() == EntityType.WOLF) && e.getDamager() instanceof Player
				&& e.getEntity() instanceof Damageable && ((Damageable) e.getEntity()).getHealth() <= e.getDamage()){
			Player killer = (Player) e.getDamager();
			count = plugin.getConfig().getInt("PvPClans.Clans." + plugin.getConfig().getString("PvPClans.playerinfo." + killer.getName()) + ".members." + killer.getName() + ".animals");
			count++;
			plugin.getConfig().set("PvPClans.Clans." + plugin.getConfig().getString("PvPClans.playerinfo." + killer.getName()) + ".members." + killer.getName() + ".animals", count);
			count = plugin.getConfig().getInt("PvPClans.Clans." + getClan(killer) + ".stats.animals");
			count++;
			plugin.getConfig().set("PvPClans.Clans." + getClan(killer) + ".stats.animals", count);
		}
		// This check runs even after a mob or animal branch has fired, but only player victims
		// pass the inner type test.
		if(e.getDamager() instanceof Player){
		   Player killer = (Player) e.getDamager();
		   if(e.getEntityType() == EntityType.PLAYER){
			   Player killed = (Player) e.getEntity();
			   // If both entries match, ignoring case, and the shared clan's options.friendlyfire
			   // is true, the hit is cancelled and the method returns before any kill is counted.
			   // For example, two "Red" members with friendlyfire true cannot damage each other.
			   if(plugin.getConfig().getString("PvPClans.playerinfo." + killer.getName()).equalsIgnoreCase(plugin.getConfig().getString("PvPClans.playerinfo." + killed.getName()))&& plugin.getConfig().getBoolean("PvPClans.Clans." + plugin.getConfig().getString("PvPClans.playerinfo." + killer.getName()) + ".options.friendlyfire") ){
	   		     e.setCancelled(true);
	   		     return;
			   }
			   // A kill counts only if the damage is at least the victim's health (the event fires
			   // before the damage is taken), and the killer's entry is not "empty".
			   if(killed.getHealth() <= e.getDamage() && !plugin.getConfig().getString("PvPClans.playerinfo." + killer.getName()).equalsIgnoreCase("empty")){
				   count =plugin.getConfig().getInt("PvPClans.Clans." + plugin.getConfig().getString("PvPClans.playerinfo." + killer.getName()) + ".members." + killer.getName() + ".kills");
				   count++;
				   plugin.getConfig().set("PvPClans.Clans." + plugin.getConfig().getString("PvPClans.playerinfo." + killer.getName()) + ".members." + killer.getName() + ".kills", count);
				   count = plugin.getConfig().getInt("PvPClans.Clans." + getClan(killer) + ".stats.kills");
				   count++;
				   plugin.getConfig().set("PvPClans.Clans." + getClan(killer) + ".stats.kills", count);
			   }
			   
		   }
		}
	}
	@EventHandler
	public void onDie(PlayerDeathEvent e){
		if(e.getEntity() instanceof Player){
			Player p = e.getEntity();
			// Clanless players ("empty") get no death recorded.
			if(!plugin.getConfig().getString("PvPClans.playerinfo." + p.getName()).equalsIgnoreCase("empty")){
				count =plugin.getConfig().getInt("PvPClans.Clans." + plugin.getConfig().getString("PvPClans.playerinfo." + p.getName()) + ".members." + p.getName() + ".dies");
				count++;
				plugin.getConfig().set("PvPClans.Clans." + plugin.getConfig().getString("PvPClans.playerinfo." + p.getName()) + ".members." + p.getName() + ".dies", count);
				// Adds the death to the clan's stats.dies total.
				count = plugin.getConfig().getInt("PvPClans.Clans." + getClan(p) + ".stats.dies");
				 count++;
			    plugin.getConfig().set("PvPClans.Clans." + getClan(p) + ".stats.dies", count);
			}
		}
	}
	
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		// Creates a 0 flag for players seen for the first time, so the comparison with 1 below
		// does not unbox a missing value.
		if(main_2.Chat.get(e.getPlayer().getName()) == null){
			main_2.Chat.put(e.getPlayer().getName(), 0);
		}
	// Messages are rerouted only in clan-chat mode; otherwise the event is left alone and the
	// message reaches public chat.
	if(main_2.Chat.get(e.getPlayer().getName()) == 1){
			Player[] players = plugin.getServer().getOnlinePlayers();
	 	for(int i = 0; i < players.length; i++){
			Player target = players[i];
			// A recipient needs the same entry and its own flag at 1. getOrDefault treats players
			// with no flag as off, and the sender matches themselves, so they see their own
			// message.
			if(plugin.getConfig().getString("PvPClans.playerinfo." + e.getPlayer().getName()).equalsIgnoreCase(plugin.getConfig().getString("PvPClans.playerinfo." + target.getName())) && main_2.Chat.getOrDefault(target.getName(), 0) == 1){
				// The clan's chat.chatcolor string is placed before the message text exactly as
				// stored.
				target.sendMessage(ChatColor.AQUA + "[" + ChatColor.DARK_GREEN + plugin.getConfig().getString("PvPClans.playerinfo." + e.getPlayer().getName()) + ChatColor.AQUA + "] " + ChatColor.GOLD + "<"+ ChatColor.BLUE + e.getPlayer().getName() +ChatColor.GOLD+">: "+ plugin.getConfig().getString("PvPClans.Clans." + getClan(e.getPlayer()) + ".chat.chatcolor") + e.getMessage());
			}
		 }
	 	// Cancelling stops the message from also reaching public chat.
	 	e.setCancelled(true);
	}
	}
	/**
	 * Returns the raw playerinfo value, which is "empty" for clanless players.
	 */
	public String getClan(Player p){
		return plugin.getConfig().getString("PvPClans.playerinfo." + p.getName());
	}
	
	
	
	
	
	
	
	/**
	 * Turns "&" followed by one hex digit, in either case, into the section-sign color code, so
	 * "&aHi" becomes "§aHi". Other letters, as in "&l", stay unchanged.
	 */
	public static String replaceColors(String text){
		return text.replaceAll( "(?i)&([a-f0-9])", "\u00A7$1" );
	}
	


}
