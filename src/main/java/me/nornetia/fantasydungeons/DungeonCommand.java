/*
 * Runs the admin command: after a permission check it picks a subcommand from the first argument,
 * ignoring case, then validates the arguments, looks the dungeon up through the static Dungeon
 * registry and answers in chat. The rewards branch opens a 54-slot inventory filled from the
 * shared FantasyStrongholds.items list, and its title is what DungeonListener matches on close to
 * write the edited contents back. Every path returns true, so the server never prints its own
 * usage text.
 */
package me.nornetia.fantasydungeons;

import java.util.Arrays;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class DungeonCommand implements CommandExecutor {

	private FantasyStrongholds plugin;

	public DungeonCommand(FantasyStrongholds plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The permission is checked first, so even the help page needs it.
		if(!sender.hasPermission("fantasydungeons.admin")) {
			sender.sendMessage("§c§l(!)§c You don't have permission to use this command!");
			return true;
		}
		
		if(args.length == 0) {
			sendHelp(sender);
			return true;
		}
		
		// The console has no player. It may run every subcommand but setchest and rewards, which
		// need the block looked at or an inventory to open.
		Player player = sender instanceof Player ? (Player) sender : null;
		// Both of these branches call methods on player, so this guard must run before them.
		if(player == null && (args[0].equalsIgnoreCase("setchest") || args[0].equalsIgnoreCase("rewards"))) {
			sender.sendMessage("§c§l(!)§c Only players can use this command!");
			return true;
		}
		
		if(args[0].equalsIgnoreCase("create")) {
			if(args.length < 3) {
				sender.sendMessage("§c§l(!)§c /dungeon create <name> <color>");
				return true;
			}
			
			Dungeon dungeon = Dungeon.getDungeon(args[1]);
			// The name is upper-cased to match the ChatColor constants, so "dark_red" becomes
			// DARK_RED.
			ChatColor color = tryGetColor(args[2].toUpperCase());

			if(dungeon != null) {
				sender.sendMessage("§c§l(!)§c A dungeon with that name already exists!");
				return true;
			}
			
			if(color == null) {
				StringBuilder sb = new StringBuilder();
				
				// List every valid color, each written in its own color
				Arrays.asList(ChatColor.values()).stream().filter(c -> c.isColor()).map(c -> (c.toString() + c.name().toLowerCase() + "§7, ")).forEach(name -> sb.append(name));
	
				sender.sendMessage("§c§l(!)§c Invalid color '" + args[2] + "'");
				// Cutting the last two characters removes the ", " of the final entry, so a list
				// ending in "white§7, " ends in "white§7"; at least one color always passes
				// isColor, so the length never falls below two.
				sender.sendMessage("§cYou can use the following colors: " + sb.toString().substring(0, sb.length() - 2));
				return true;
			}
			
			new Dungeon(args[1], color, plugin);
			
			sender.sendMessage("§b§l(!)§7 You have §bsuccessfully§7 created the " + color + args[1] + " Dungeon§7.");
			sender.sendMessage("§7Now use §b/dungeon setchest <dungeon>§7 to set the chest locations.");
			

			return true;
		}
		
		if(args[0].equalsIgnoreCase("delete")) {
			if(args.length < 2) {
				sender.sendMessage("§c§l(!)§c /dungeon delete <name>");
				return true;
			}
			Dungeon dungeon = Dungeon.getDungeon(args[1]);
			
			if(dungeon == null) {
				sender.sendMessage("§c§l(!)§c There is no dungeon with that name.");
				return true;
			}
			
			sender.sendMessage("§a§l(!) You have deleted the " + dungeon.niceName());
			
			dungeon.delete();
			
			return true;
		}
	
		if(args[0].equalsIgnoreCase("list")) {
			if(Dungeon.getDungeons().isEmpty()) {
				sender.sendMessage("§c§l(!)§c There are no dungeons to show.");
				return true;
			}
			
			sender.sendMessage("§c§l* GUI COMING SOON *");
			sender.sendMessage("");
			sender.sendMessage("§b§lDungeons: ");
			
			for(Dungeon dungeon : Dungeon.getDungeons()) {
				// A dungeon whose chest is not set yet has no position to show.
				if(!dungeon.hasValidChest()) {
					sender.sendMessage(dungeon.niceName());
					continue;
				}
				sender.sendMessage(dungeon.getColor() + "§l" + dungeon.getName() + " Dungeon §7(x" + dungeon.getChest().getLocation().getBlockX()
						+ ", z" + dungeon.getChest().getLocation().getBlockZ() + ")");
			}
			return true;
		}
		
		if(args[0].equalsIgnoreCase("bosses")) {
			if(args.length < 2) {
				sender.sendMessage("§c§l(!)§c /dungeon bosses <name> [boss]");
				return true;
			}
			Dungeon dungeon = Dungeon.getDungeon(args[1]);
			
			if(dungeon == null) {
				sender.sendMessage("§c§l(!)§c There is no dungeon with that name.");
				return true;
			}
			
			// A boss name is added, or removed when the list already holds it.
			if(args.length > 2 && !dungeon.getBosses().remove(args[2])) {
				dungeon.getBosses().add(args[2]);
			}
			
			sender.sendMessage("§b§l(!)§7 Bosses of the " + dungeon.niceName() + "§7: §b" + (dungeon.getBosses().isEmpty() ? "§7none" : String.join("§7, §b", dungeon.getBosses())));
			return true;
		}
		
		if(args[0].equalsIgnoreCase("setchest")) {
			if(args.length < 2) {
				sender.sendMessage("§c§l(!)§c /dungeon setchest <name>");
				return true;
			}
			Dungeon dungeon = Dungeon.getDungeon(args[1]);
			
			if(dungeon == null) {
				sender.sendMessage("§c§l(!)§c There is no dungeon with that name.");
				return true;
			}
			
			// The cast selects the overload that takes a set of byte ids; null there means only
			// air is looked through, up to 10 blocks away.
			Block block = player.getTargetBlock((HashSet<Byte>) null, 10);
			
			Location loc = block.getLocation();
			
			dungeon.getChest().setLocation(loc);
			
			player.sendMessage("§b§l(!)§7 You have set the §bChest§7 for the " + dungeon.getColor() + dungeon.getName() + " Dungeon§7.");
			
			// Highlight the new chest location with particles for ten seconds
			new BukkitRunnable() {
				long time = System.currentTimeMillis();
				ParticleEffect.OrdinaryColor color = new ParticleEffect.OrdinaryColor(80, 233, 121);
				@Override
				public void run() {
					// runTaskTimer(plugin, 0, 1) runs this every tick; loc is cloned each time
					// because add changes the Location it is called on, and the time check comes
					// after drawing, so the task stops after about 200 ticks.
					for(int i = 0; i < 220; i++)
					ParticleEffect.REDSTONE.display(color, loc.clone().add(0.5D, 1.5D, 0.5D), 10);
					if((System.currentTimeMillis() - time) > 10000) {
						cancel();
					}
				}
			}.runTaskTimer(plugin, 0, 1);
			
			return true;
		}
		
		if(args[0].equalsIgnoreCase("start")) {
			if(args.length < 2) {
				sender.sendMessage("§c§l(!)§c /dungeon start <name>");
				return true;
			}
			Dungeon dungeon = Dungeon.getDungeon(args[1]);
			
			// The active check comes before the name is checked, so only one dungeon runs at a
			// time and this message wins over an unknown name.
			if(Dungeon.isActive()) {
				sender.sendMessage("§c§l(!)§c There is already a dungeon active!.");
				return true;
			}
			
			if(dungeon == null) {
				sender.sendMessage("§c§l(!)§c There is no dungeon with that name.");
				return true;
			}
			
			// A dungeon cannot start until setchest has given its chest a location.
			if(!dungeon.hasValidChest()) {
				sender.sendMessage("§c§l(!)§c You must set the chest location before you can start.");
				return true;
			}
			
			dungeon.start();
			
			
			
			return true;
		}
		if(args[0].equalsIgnoreCase("stop")) {
			if(!Dungeon.isActive()) {
				sender.sendMessage("§c§l(!)§c There is no dungeon active.");
				return true;
			}
			
			Dungeon.getActive().stop();
			return true;
		}
		if(args[0].equalsIgnoreCase("rewards")) {
			// The title must stay equal to the one DungeonListener.onClose compares against, or
			// edits made here are not saved.
			Inventory inv = Bukkit.createInventory(null, 54, "§e§lSelect Rewards");
			
			for(ItemStack item : FantasyStrongholds.items) {
				inv.addItem(item);
			}
			
			player.openInventory(inv);
			return true;
		}
		
		// Any unknown subcommand falls through to the help page.
		sendHelp(sender);
		
		return true;
	}
	
	private void sendHelp(CommandSender sender) {
		sender.sendMessage("§7§m----------------------------------");
		sender.sendMessage("§a§lFANTASY STRONGHOLDS §7-§a Command Help");
		sender.sendMessage("§7§m----------------------------------");
		sender.sendMessage("§a/stronghold create <name> <color> §7- Create a new stronghold.");
		sender.sendMessage("§a/stronghold delete <stronghold> §7- Delete an existing stronghold.");
		sender.sendMessage("§a/stronghold start <stronghold> §7- Start a stronghold.");
		sender.sendMessage("§a/stronghold stop §7- Stop the active stronghold.");
		sender.sendMessage("§a/stronghold list §7- List all strongholds.");
		sender.sendMessage("§a/stronghold setchest <stronghold> §7- Set stronghold chest location.");
		sender.sendMessage("§a/stronghold rewards §7- Edit the stronghold rewards.");
		sender.sendMessage("§a/stronghold bosses <stronghold> [boss] §7- Edit the bosses for a stronghold.");
		sender.sendMessage("§7§m----------------------------------");
	}
	
	/**
	 * valueOf throws for unknown names and the catch turns that into null; isColor then rejects
	 * formatting codes, so "GOLD" gives GOLD while "BOLD" and "PURPLE" give null.
	 */
	public ChatColor tryGetColor(String name) {
		try {
			ChatColor color = ChatColor.valueOf(name);
			if(!color.isColor()) {
				return null;
			}
			return color;
		} catch(Exception e) {
			return null;
		}
	}
}
