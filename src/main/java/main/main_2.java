/*
 * Runs a Bukkit plugin that keeps player clans in the plugin config. onEnable fills in config
 * defaults and, when the special-item option is on, adds a crafting recipe for an enchanted
 * diamond sword. onCommand only accepts players: the "c" command picks a subcommand from its first
 * argument, and each subcommand needs a clan.* permission, while the "." command toggles a
 * per-player clan-chat flag in the static Chat map. Clan data sits under PvPClans.Clans.<clan>,
 * the player-to-clan index under PvPClans.playerinfo.<player>, and clan names under
 * PvPClans.clanlist. The helper methods edit these paths and most of them call saveConfig at once.
 * getClan reads the index, so any code that resets a player's index entry has to read the clan
 * name before that reset.
 */
package main;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class main_2 extends JavaPlugin {

int players;
int clans;
/**
 * Sentinel clan name. getClan returns it for players without a clan, and every "in a clan" test
 * compares against it case-insensitively. The literal "empty" that kick, leave and delete write
 * into playerinfo must stay equal to this value.
 */
public String empty = "empty";
public String cfg;
public String cfg2;
/**
 * Scratch value for the chatcolor subcommand: first the lowercased "&x" code, then the converted
 * colour string.
 */
String chatColor;
/**
 * Shared scratch count. onCommand, kickClanMember, leaveClan and deleteClan each set it just
 * before their loop and use it as the loop bound.
 */
int memberCount;
/**
 * Holds the clan being deleted, so deleteClan still knows it after the members' index entries are
 * reset to "empty".
 */
String clanName;
/**
 * Clan-chat flag keyed by player name: 1 means in clan chat, 0 means out. A missing key counts as
 * 0 through getOrDefault, and the "." command stores 0 on first use. Kick, leave and delete set it
 * back to 0.
 */
public static Map<String, Integer> Chat = new ConcurrentHashMap<String, Integer>();

    @Override
    public void onEnable(){
       

    // loadConfig must run before the getBoolean below, so that on a first run the default true is
    // already present and the recipe gets registered.
    registerEvent();
    loadConfig();
    System.out.println("[PvPClans] Enabled");
	System.out.println("[PvPClans] Don't edit this Plugin!!!");
    if(getConfig().getBoolean("PvPClans.options.SpecialItems.BigDiamondSword")){
    ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
    ItemMeta meta = sword.getItemMeta();
    meta.setDisplayName(ChatColor.RED + "BIG Diamond-Sword");
    // The third argument true lets the enchant be added beyond normal level limits.
    meta.addEnchant(Enchantment.DURABILITY, 1, true);
    meta.addEnchant(Enchantment.DAMAGE_ALL, 3, true);
    meta.addEnchant(Enchantment.FIRE_ASPECT, 1, true);
    sword.setItemMeta(meta);
    ShapedRecipe recipe = new ShapedRecipe(sword);
    // Rows run top to bottom: diamonds on the top row and both sides, the existing diamond sword
    // in the centre, and a stick in the bottom middle.
    recipe.shape(new String[] { "DDD", "DXD", "OSO" });
    recipe.setIngredient('X', Material.DIAMOND_SWORD);
    recipe.setIngredient('D', Material.DIAMOND);
    recipe.setIngredient('S', Material.STICK);
    Bukkit.addRecipe(recipe);
    }

    }
    
    @Override
    public void onDisable(){
    	// Writes the in-memory config to disk, including any chat colour change that was not saved
    	// yet.
    	saveConfig();
    	System.out.println("[PvPClans] Disabled");
    	System.out.println("[PvPClans] Don't edit this Plugin!!!");
    }
	
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args)
    {
    	// The console and other non-player senders get a line on standard output, and false is
    	// returned.
    	if (!(sender instanceof Player))
            {
                    System.out.println("You are NOT a Player!");
                    return false;
            }
    	Player p = (Player) sender;
    	
		if (cmd.getName().equalsIgnoreCase("c")) {
			// With no subcommand, only a hint to use help is sent.
			if (args.length == 0) {
				p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" +  ChatColor.RED + " Benutze /c help um alle befehle zu sehen!");
				return true;
			}
				// Each command line is followed by the permission node it needs. Without clan.help
				// this test fails, and the call falls through to the catch-all reply at the end of
				// the chain.
				if(args[0].equalsIgnoreCase("help") && p.hasPermission("clan.help")){
					p.sendMessage(ChatColor.RED + "-----ClanCommands-----");
					p.sendMessage(ChatColor.GREEN + "/c info");
					p.sendMessage(ChatColor.RED + "clan.info");
					p.sendMessage(ChatColor.GREEN + "/c create <clan> <desc>");
					p.sendMessage(ChatColor.RED + "clan.create");
					p.sendMessage(ChatColor.GREEN + "/c sethome");
					p.sendMessage(ChatColor.RED + "clan.sethome");
					p.sendMessage(ChatColor.GREEN + "/c home");
					p.sendMessage(ChatColor.RED + "clan.home");
					p.sendMessage(ChatColor.GREEN + "/c kick <player>");
					p.sendMessage(ChatColor.RED + "clan.kick");
					p.sendMessage(ChatColor.GREEN + "/c join <clan>");
					p.sendMessage(ChatColor.RED + "clan.join");
					p.sendMessage(ChatColor.GREEN + "/c members");
					p.sendMessage(ChatColor.RED + "clan.members");
					p.sendMessage(ChatColor.GREEN + "/c leave");
					p.sendMessage(ChatColor.RED + "clan.leave");
					p.sendMessage(ChatColor.GREEN + "/c help");
					p.sendMessage(ChatColor.RED + "clan.help");
					p.sendMessage(ChatColor.GREEN + "/.");
					p.sendMessage(ChatColor.RED + "clan.chat");
					return true;
				}
				if(args[0].equalsIgnoreCase("info") && p.hasPermission("clan.info")){
					
						// With one argument, the caller's own stats are shown. With two, the named
						// player's stats are shown, but only if they are in the caller's clan.
						if(args.length == 1){
							if(!getClan(p).equalsIgnoreCase(empty)){
							p.sendMessage(ChatColor.GREEN + "---" +p.getName() + "---");
							p.sendMessage(ChatColor.RED + "Kills: " + getConfig().getInt("PvPClans.Clans." + getClan(p) + ".members." + p.getName() + ".kills"));
							p.sendMessage(ChatColor.RED + "Dies: " + getConfig().getInt("PvPClans.Clans." + getClan(p) + ".members." + p.getName() + ".dies"));
							int kills = getConfig().getInt("PvPClans.Clans." + getClan(p) + ".members." + p.getName() + ".kills");
							int dies = getConfig().getInt("PvPClans.Clans." + getClan(p) + ".members." + p.getName() + ".dies");
							// KDR uses integer division: 7 kills and 2 dies show 3. With 0 dies
							// the raw kill count is shown, which avoids dividing by zero.
							if(dies == 0){
							p.sendMessage(ChatColor.GOLD + "KDR: " + kills);
							}
							else{
								kills = (kills / dies);
							p.sendMessage(ChatColor.GOLD + "KDR: " + kills);
							}
							return true;
							}
							else{
								p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " You are not in a Clan!");
								return true;
							}
						}
						else if(args.length == 2){
							if(!getClan(p).equalsIgnoreCase(empty)){
							// Checks whether anything is stored for that name under the caller's
							// clan. Kicked members keep their stats entry, so they still pass this
							// test.
							if(getConfig().getString("PvPClans.Clans." + getClan(p) + ".members." + args[1]) != null){
								p.sendMessage(ChatColor.GREEN + "---" + args[1] + "---");
								p.sendMessage(ChatColor.RED + "Kills: " + getConfig().getInt("PvPClans.Clans." + getClan(p) + ".members." + args[1] + ".kills"));
								p.sendMessage(ChatColor.RED + "Dies: " + getConfig().getInt("PvPClans.Clans." + getClan(p) + ".members." + args[1] + ".dies"));
								int kills = getConfig().getInt("PvPClans.Clans." + getClan(p) + ".members." + args[1] + ".kills");
								int dies = getConfig().getInt("PvPClans.Clans." + getClan(p) + ".members." + args[1] + ".dies");
								if(dies == 0){
								p.sendMessage(ChatColor.GOLD + "KDR: " + kills);
								}
								else{
									kills = (kills / dies);
								p.sendMessage(ChatColor.GOLD + "KDR: " + kills);
								}
								return true;
							   }
							else{
								p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " This player is not in your Clan!");
								return true;
								}
							}	
							else{
								p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " You are not in a Clan!");
								return true;
							}
						}					
				}
				// Needs exactly three arguments, so the description is a single word, args[2]. Any
				// other count falls through to the catch-all reply.
				if(args[0].equalsIgnoreCase("create") && p.hasPermission("clan.create") && args.length == 3){
					
					// The name is spliced into config paths, so a name containing the path
					// separator is refused.
					if(!isClanName(args[1])){
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " This is not a valid Clan name!");
						return true;
					}
					if(getConfig().getString("PvPClans.Clans." + args[1]) == null){
						if(getClan(p).equalsIgnoreCase(empty)){
							// The creator becomes both the first member and the owner.
							createClan(args[1], p , p.getName(), args[2]);
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.GREEN + " You have create the Clan " + ChatColor.RED + args[1] + ChatColor.GREEN + "!");
							return true;
						}
						else{
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.GREEN + " You are in a Clan! Leave it first!");
							return true;
						}
						
					}
					
					else{
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.GREEN + " This Clan allready exist!");
						return true;
					}
				}
				// Only the owner stored in the clan section may move the home. Any argument count
				// other than one ends silently with true.
				if(args[0].equalsIgnoreCase("sethome") && p.hasPermission("clan.sethome")){
					
					if(args.length == 1){
						if(!getClan(p).equalsIgnoreCase(empty)){
						if(getConfig().getString("PvPClans.Clans." + getClan(p) + ".owner").equalsIgnoreCase(p.getName())){
							setClanHome(p);
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.GREEN + " You have set the Clan home!");
							return true;
						}
						else{
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " You are not the Owner of your clan!");
							return true;
						}
						}
						else{
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " You are not in a Clan!");
						    return true;
						}
					}
					else{
						return true;
					}				
				}
				if(args[0].equalsIgnoreCase("home") && p.hasPermission("clan.home")){
					
					if(args.length == 1){
						if(!getClan(p).equalsIgnoreCase(empty)){
						// Teleports to the home saved at creation or by the last sethome.
						goClanHome(p,getClan(p));
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.GREEN + " You were teleportet to the Clan-Home!");
						return true;
						}
						else{
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " You are not in a Clan!");
							return true;
						}
					}
					else{
						return true;
					}
				}
				if(args[0].equalsIgnoreCase("kick") && p.hasPermission("clan.kick") && args.length == 2){
					// The target is resolved by name, so kicking works while that player is
					// offline.
					OfflinePlayer target = Bukkit.getServer().getOfflinePlayer(args[1]);
					if(!getClan(p).equalsIgnoreCase(empty)){
					if(getConfig().getString("PvPClans.Clans." + getClan(p) + ".owner").equalsIgnoreCase(p.getName())){
						if(!args[1].equalsIgnoreCase(p.getName())){
							// The target counts as a member only if their stored member name
							// matches. A stranger yields null, and someone already kicked yields
							// "empty", so neither matches.
							if(args[1].equalsIgnoreCase(getConfig().getString("PvPClans.Clans." + getClan(p)+ ".members." + args[1] + ".name"))){
								kickClanMember(p, target);
								p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.GREEN + " You have kicked " + ChatColor.RED + args[1] + ChatColor.GREEN +"!");
								return true;
							}
							else{
								p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " This Player ist not in your Clan!");
	    						return true;
								}
						}
						else{
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " You can not kick yourself!");
							return true;
						}
					}
					else{
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " You are not the Owner of this Clan!");
						return true;
					}
					}
					else{
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED +"You are not in a Clan!");
						return true;
					}
				}
				// Anyone without a clan can join any existing clan; the owner is not asked.
				if(args[0].equalsIgnoreCase("join") && p.hasPermission("clan.join") && args.length == 2){
					
					if(getClan(p).equalsIgnoreCase(empty)){
						if(isClanName(args[1]) && getConfig().getString("PvPClans.Clans." + args[1]) != null){
							joinClan(args[1],p);
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.GREEN + " You have joint the Clan " + ChatColor.RED + args[1] + ChatColor.GREEN + " !");
							return true;
						}
						else{
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " This Clan does not Exist!");
							return true;
						}
					}
					else{
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " You are allready in the Clan " + getClan(p));
						return true;
					}
				}
				if(args[0].equalsIgnoreCase("members") && p.hasPermission("clan.members")){
					
					if(args.length == 1){
						if(!getClan(p).equalsIgnoreCase(empty)){
							p.sendMessage(ChatColor.RED + "--------Members--------");
							memberCount = getClanMembers(getClan(p)).size();
							// The member list is fetched again on each pass, and memberCount holds
							// its size.
							for (int counter = 0; memberCount > counter; counter++){
							p.sendMessage(ChatColor.GREEN + "" + getClanMembers(getClan(p)).get(counter));
							}
							return true;
						}
						else{
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " You are not in a Clan!");
							return true;
						}					
					}
					else if(args.length == 2){
						if(isClanName(args[1]) && getConfig().getString("PvPClans.Clans." + args[1]) != null){
							p.sendMessage(ChatColor.RED + "--------Members--------");
							memberCount = getClanMembers(args[1]).size();
							for (int counter = 0; memberCount > counter; counter++){
							p.sendMessage(ChatColor.GREEN + "" + getClanMembers(args[1]).get(counter));
							}
							return true;
						}
						else{
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " This Clan does not Exist!");
							return true;
						}
					}
					else{
						return true;
					}
				}
				// Shows every clan in clanlist, or the single line "No Clans" when the list is
				// empty.
				if(args[0].equalsIgnoreCase("list") && p.hasPermission("clan.list")){
					
					p.sendMessage(ChatColor.GREEN + " -----------Clans-----------");
					memberCount = getClanList().size();
					for(int counter = 0; memberCount > counter; counter++){
					p.sendMessage(ChatColor.RED + "" + getClanList().get(counter));
					}
					return true;
				}
				if(args[0].equalsIgnoreCase("leave") && p.hasPermission("clan.leave") && args.length == 1){
					
					if(!getClan(p).equalsIgnoreCase(empty)){
						if(!getConfig().getString("PvPClans.Clans." + getClan(p) +".owner").equalsIgnoreCase(p.getName())){
							// The message is sent before leaveClan because it reads getClan(p),
							// which returns "empty" once leaveClan has reset the index.
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.GREEN + " You have the Clan " + ChatColor.RED + getClan(p) + ChatColor.GREEN + " lefted!");
							leaveClan(p);
							return true;
						}
						else{
							// When the owner leaves, the whole clan is deleted. deleteClan sends
							// its own "left" message before this one.
							deleteClan(p);
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " The Clan was deleted, because you was the owner of the Clan!");
							return true;
						}
					}
					else{
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " You are not in a Clan!");
						return true;
					}	
				}
				if(args[0].equalsIgnoreCase("chatcolor") && p.hasPermission("clan.chatcolor")){
					
					if(args.length == 2){
					if(!getClan(p).equalsIgnoreCase(empty)){
						if(getConfig().getString("PvPClans.Clans." + getClan(p) + ".owner").equalsIgnoreCase(p.getName())){
							// Accepts the sixteen colour codes &0–&9 and &a–&f, in any letter
							// case.
							if(args[1].equalsIgnoreCase("&4") || args[1].equalsIgnoreCase("&c") || args[1].equalsIgnoreCase("&e") || args[1].equalsIgnoreCase("&6") || args[1].equalsIgnoreCase("&2") || args[1].equalsIgnoreCase("&a") || args[1].equalsIgnoreCase("&b") || args[1].equalsIgnoreCase("&3") || args[1].equalsIgnoreCase("&1") || args[1].equalsIgnoreCase("&9") || args[1].equalsIgnoreCase("&d") || args[1].equalsIgnoreCase("&5") || args[1].equalsIgnoreCase("&f") || args[1].equalsIgnoreCase("&7") || args[1].equalsIgnoreCase("&8") || args[1].equalsIgnoreCase("&0")){
								// The code is lowercased because replaceColors only matches
								// lowercase letters. Example: "&A" becomes "&a", which is then
								// replaced with the green colour code.
								chatColor = args[1].toLowerCase();
								chatColor = replaceColors(chatColor);
								// Stores the converted colour code, not the "&" form.
								getConfig().set("PvPClans.Clans." + getClan(p) + ".chat.chatcolor", chatColor);
								p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.GREEN + " You have changed the Clan-Chat color!");
														
							}
							else{
								p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " Use a '&' colorcode example: & 1!");
								return true;
							}
						   // Reached only after a valid colour was stored. An invalid code returns
						   // earlier without saving.
						   saveConfig();
						   return true;
						}
						else{
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " You are not the Clan owner!");
							return true;
						}
					}
					else{
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " You are not in a Clan!");
						return true;
					}
					}
					else{
						return true;
					}
					
				}
				else{
				p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" +  ChatColor.RED + " Use /c help to see all Commands!");
				return true;
				}
			}
		        
			else if(cmd.getName().equalsIgnoreCase(".") && p.hasPermission("clan.chat")){	
				// A player's first "." use stores 0, so the Chat.get below never unboxes null.
				if(Chat.get(p.getName()) == null){
					Chat.put(p.getName(), 0);
				}
				// Only the bare command toggles the flag. Extra arguments, or not being in a clan,
				// lead to return false.
				if(args.length == 0){
					if(getClan(p).equalsIgnoreCase(empty)){
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.RED + " You are not in a Clan!");
					}
					else{
						int chatState = Chat.get(p.getName());
						if(chatState == 0){
							Chat.put(p.getName(), 1);
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.GREEN + " You are now in the Clan-Chat!");
							Player[] players = getServer().getOnlinePlayers();
							for(int i=0;i<players.length;i++){
								Player target = players[i];
								// Recipients are online players whose playerinfo holds the same
								// clan and whose flag is 1. The joiner's own flag is already 1, so
								// they see their own join notice.
								if(getClan(p).equalsIgnoreCase(getConfig().getString("PvPClans.playerinfo." + target.getName()))){
									if(Chat.getOrDefault(target.getName(), 0) == 1){
									target.sendMessage(ChatColor.AQUA + "[" + ChatColor.DARK_GREEN + getClan(p) + ChatColor.AQUA +  "] " + ChatColor.RED +  p.getName() + ChatColor.BLUE + " has joint the Clan-Chat!");
									}
								}
							}
							return true;
						}
						else if(chatState == 1){
							// The flag is cleared before the notice loop, so the leaving player
							// does not receive their own leave notice.
							Chat.put(p.getName(), 0);
							p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.GREEN + " You are Leaving the Clan-Chat!");
							Player[] players = getServer().getOnlinePlayers();
							for(int i=0;i<players.length;i++){
								Player target = players[i];
								if(getClan(p).equalsIgnoreCase(getConfig().getString("PvPClans.playerinfo." + target.getName()))){
									if(Chat.getOrDefault(target.getName(), 0) == 1){
									target.sendMessage(ChatColor.AQUA + "[" + ChatColor.DARK_GREEN + getClan(p) + ChatColor.AQUA + "] " + ChatColor.RED + p.getName() + ChatColor.BLUE + " has left the Clan Chat!");
									}
								}
							}
							return true;
						}	
					}
				}
				
				// Returning false makes Bukkit show the command's usage text to the sender.
				return false;
			}
			
			else{
				return false;
			}
    	
    }
    public void reset() {
    }
    
	/**
	 * Builds the whole clan section: the creator's member entry with zeroed counters, the member
	 * list, owner, home, clan stats, options and chat colour. It then adds the name to the index
	 * and to clanlist, and saves once at the end.
	 */
	public void createClan(String clanname, Player p, String clanowner, String clandescription){
		getConfig().set("PvPClans.Clans." + clanname + ".name", clanname);
		getConfig().set("PvPClans.Clans." + clanname + ".members." + p.getName() + ".name", p.getName());
		getConfig().set("PvPClans.Clans." + clanname + ".members." + p.getName() + ".kills", 0);
		getConfig().set("PvPClans.Clans." + clanname + ".members." + p.getName() + ".dies", 0);
		getConfig().set("PvPClans.Clans." + clanname + ".members." + p.getName() + ".animals", 0);
		getConfig().set("PvPClans.Clans." + clanname + ".members." + p.getName() + ".monsters", 0);
		getConfig().set("PvPClans.Clans." + clanname + ".memberlist", p.getName());
		getConfig().set("PvPClans.Clans." + clanname + ".description", clandescription);
		
		List<String> memberList = new ArrayList<String>();
		memberList.add(p.getName());
		// This list replaces the plain string stored at the same path a few lines above.
		getConfig().set("PvPClans.Clans." + clanname + ".memberlist", memberList);

		getConfig().set("PvPClans.Clans." + clanname + ".owner", clanowner);
		// The home starts at the creator's current position.
		getConfig().set("PvPClans.Clans." + clanname + ".home.world", p.getWorld().getName());
		getConfig().set("PvPClans.Clans." + clanname + ".home.x", p.getLocation().getX());
		getConfig().set("PvPClans.Clans." + clanname + ".home.y", p.getLocation().getY());
		getConfig().set("PvPClans.Clans." + clanname + ".home.z", p.getLocation().getZ());
		getConfig().set("PvPClans.Clans." + clanname + ".home.yaw", p.getLocation().getYaw());
		getConfig().set("PvPClans.Clans." + clanname + ".home.pitch", p.getLocation().getPitch());
		getConfig().set("PvPClans.Clans." + clanname + ".stats.killt", 0);
		getConfig().set("PvPClans.Clans." + clanname + ".stats.died", 0);
		getConfig().set("PvPClans.Clans." + clanname + ".stats.animals", 0);
		getConfig().set("PvPClans.Clans." + clanname + ".stats.monsters", 0);
		getConfig().set("PvPClans.Clans." + clanname + ".options.friendlyfire", false);
		// The default chat colour is "&7", stored already converted to gray.
		getConfig().set("PvPClans.Clans." + clanname + ".chat.chatcolor", replaceColors("&7"));
		// Index entry read by getClan; from here on the creator counts as being in this clan.
		getConfig().set("PvPClans.playerinfo." + p.getName(), clanname);	
		addClanList(clanname);
		saveConfig();
		}
	public void addClanList(String clan){
		// Writes a new one-element list when clanlist is empty or missing. Otherwise it appends to
		// the stored list and writes that list back.
		if(getConfig().getStringList("PvPClans.clanlist").isEmpty() == true){
			List<String> clanList = new ArrayList<String>();
			clanList.add(clan);
			getConfig().set("PvPClans.clanlist", clanList);
		}
		else{
			List<String> clanList = (List<String>) getConfig().getList("PvPClans.clanlist");
			clanList.add(clan);
			getConfig().set("PvPClans.clanlist", clanList);
		}
	}
	public List getClanList(){
		// The "No Clans" placeholder is only returned, never stored, so the next addClanList still
		// sees an empty list.
		if(getConfig().getStringList("PvPClans.clanlist").isEmpty() == true){
			List<String> clanList = new ArrayList<String>();
			clanList.add("No Clans");
			return clanList;
		}
		else{
			return getConfig().getList("PvPClans.clanlist");
		}
	}
	/**
	 * Returns the clan name from playerinfo. After leaving, being kicked or a clan deletion it
	 * returns "empty", as it does when the player has no entry.
	 */
	public String getClan(Player p){
		return getConfig().getString("PvPClans.playerinfo." + p.getName(), empty);
	}
	private boolean isClanName(String name){
		// Example: with the default "." separator, "Red.Wolves" is refused, because it would
		// become a nested path "Red" → "Wolves" under Clans.
		return name.indexOf(getConfig().options().pathSeparator()) < 0;
	}
	public void setClanHome(Player p){
		// Writes into the caller's current clan, the same six keys that createClan fills.
		getConfig().set("PvPClans.Clans." + getClan(p) + ".home.world", p.getWorld().getName());
		getConfig().set("PvPClans.Clans." + getClan(p) + ".home.x", p.getLocation().getX());
		getConfig().set("PvPClans.Clans." + getClan(p) + ".home.y", p.getLocation().getY());
		getConfig().set("PvPClans.Clans." + getClan(p) + ".home.z", p.getLocation().getZ());
		getConfig().set("PvPClans.Clans." + getClan(p) + ".home.yaw", p.getLocation().getYaw());
		getConfig().set("PvPClans.Clans." + getClan(p) + ".home.pitch", p.getLocation().getPitch());
		saveConfig();
	}
	public void goClanHome(Player teleporter, String clanname){
		String world = getConfig().getString("PvPClans.Clans." + clanname + ".home.world");
		double x = getConfig().getDouble("PvPClans.Clans." + clanname + ".home.x");
		double y = getConfig().getDouble("PvPClans.Clans." + clanname + ".home.y");
		double z = getConfig().getDouble("PvPClans.Clans." + clanname + ".home.z");
		double yaw = getConfig().getDouble("PvPClans.Clans." + clanname + ".home.yaw");
		double pitch = getConfig().getDouble("PvPClans.Clans." + clanname + ".home.pitch");
		// The world is looked up by its stored name.
		Location location = new Location(Bukkit.getWorld(world), x, y, z);
		// Yaw and pitch are read back as doubles and narrowed to the floats that Location uses.
		location.setYaw((float)yaw);
		location.setPitch((float)pitch);
		teleporter.teleport(location);
	}
	public void kickClanMember(Player p, OfflinePlayer target){
		List<String> memberList = (List<String>) getConfig().getList("PvPClans.Clans." + getClan(p) + ".memberlist");
		memberCount = memberList.size();
		// After the first match the loop breaks. Removing an entry shrinks the list below the
		// cached memberCount, and going on would index past its end.
		for (int counter = 0; memberCount > counter; counter++){
			if(memberList.get(counter).equalsIgnoreCase(target.getName())){
				memberList.remove(counter);
				getConfig().set("PvPClans.Clans." + getClan(p) + ".memberlist", memberList);
				break;
			}
		}
		// The member's stats entry stays. Only its name becomes "empty", which makes a second kick
		// of the same player fail the name check in onCommand.
		getConfig().set("PvPClans.Clans." + getClan(p) + ".members." + target.getName() + ".name", "empty");
		// Clears the target's index entry, so getClan reports them as clanless.
		getConfig().set("PvPClans.playerinfo." + target.getName(), "empty");
		Chat.put(target.getName(), 0);
		saveConfig();
	}
	
	public void joinClan(String clan, Player p){
		List<String> memberList = (List<String>) getConfig().getList("PvPClans.Clans." + clan + ".memberlist");
		memberList.add(p.getName());
		// The index is written before the next two lines, because they call getClan(p), which must
		// already return the joined clan.
		getConfig().set("PvPClans.playerinfo." + p.getName(), clan);
		getConfig().set("PvPClans.Clans." + getClan(p) + ".memberlist", memberList);
		// Only the name is stored for a joiner. Their kills and dies are missing, and getInt reads
		// them as 0.
		getConfig().set("PvPClans.Clans." + getClan(p) + ".members." + p.getName() + ".name", p.getName());
		saveConfig();
	}
	public void leaveClan(Player p){
		// Same removal as in kickClanMember, applied to the caller. The break also guards against
		// indexing past the shortened list.
		List<String> memberList = (List<String>) getConfig().getList("PvPClans.Clans." + getClan(p) + ".memberlist");
		memberCount = memberList.size();
		for(int counter = 0; memberCount > counter; counter++){
			if(memberList.get(counter).equalsIgnoreCase(p.getName())){
				memberList.remove(counter);
				getConfig().set("PvPClans.Clans." + getClan(p) + ".memberlist", memberList);
				break;
			}
		}
		getConfig().set("PvPClans.Clans." + getClan(p) + ".members." + p.getName() + ".name", "empty");
		getConfig().set("PvPClans.playerinfo." + p.getName(), "empty");
		Chat.put(p.getName(), 0);
		saveConfig();
	}
	public void deleteClan(Player owner){
		// Captured first: the loop below resets the owner's own index entry, after which
		// getClan(owner) returns "empty".
		clanName = getClan(owner);
		owner.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "PvPClans" + ChatColor.GOLD + "]" + ChatColor.GREEN + " You have the Clan " + ChatColor.RED + getClan(owner) + ChatColor.GREEN + " lefted!");
		List<String> memberList = (List<String>) getConfig().getList("PvPClans.Clans." + getClan(owner) + ".memberlist");
		memberCount = memberList.size();
		for (int counter = 0; memberCount > counter; counter++){
			// Every listed member, the owner included, loses their index entry and chat flag.
			// Stats entries vanish together with the clan section.
			getConfig().set("PvPClans.playerinfo." + memberList.get(counter), "empty");
			Chat.put(memberList.get(counter), 0);
			saveConfig();
		}
		// Setting the path to null removes the whole clan section.
		getConfig().set("PvPClans.Clans." + clanName, null);
		List<String> clanList = getConfig().getStringList("PvPClans.clanlist");
		// List.remove(Object) drops the first entry equal to the name, matching case exactly.
		clanList.remove(clanName);
		getConfig().set("PvPClans.clanlist", clanList);
		saveConfig();
	}
	public List getClanMembers(String clan){
		// Callers test that the clan exists before calling, and the list comes from the same path
		// that join and leave update.
		return getConfig().getList("PvPClans.Clans." + clan + ".memberlist");
	}
	public String replaceColors(String string)
	  {
	    // replaceAll takes a regex, but none of these patterns contain special characters, so each
	    // one matches literally. Only lowercase letter codes are handled.
	    string = string.replaceAll("&0", ChatColor.BLACK + "");
	    string = string.replaceAll("&1", ChatColor.DARK_BLUE + "");
	    string = string.replaceAll("&2", ChatColor.DARK_GREEN + "");
	    string = string.replaceAll("&3", ChatColor.DARK_AQUA + "");
	    string = string.replaceAll("&4", ChatColor.DARK_RED + "");
	    string = string.replaceAll("&5", ChatColor.DARK_PURPLE + "");
	    string = string.replaceAll("&6", ChatColor.GOLD + "");
	    string = string.replaceAll("&7", ChatColor.GRAY + "");
	    string = string.replaceAll("&8", ChatColor.DARK_GRAY + "");
	    string = string.replaceAll("&9", ChatColor.BLUE + "");
	    string = string.replaceAll("&a", ChatColor.GREEN + "");
	    string = string.replaceAll("&b", ChatColor.AQUA + "");
	    string = string.replaceAll("&c", ChatColor.RED + "");
	    string = string.replaceAll("&d", ChatColor.LIGHT_PURPLE + "");
	    string = string.replaceAll("&e", ChatColor.YELLOW + "");
	    string = string.replaceAll("&f", ChatColor.WHITE + "");
	    return string;
	  }
	private void registerEvent() {
	    // Creates the mel object with this plugin and keeps it in MyEventListener; this runs once,
	    // from onEnable.
	    MyEventListener = new mel(this);
	  }
	public void loadConfig(){
		String path = "PvPClans.options.SpecialItems.BigDiamondSword";
		// Adds the sword option with a default of true. copyDefaults copies missing defaults into
		// the live config, and saveConfig writes them to the file.
		getConfig().addDefault(path, true);
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
    
	private mel MyEventListener= null ;
}
