/*
 * Plugin entry point: on enable it stores itself in a static field, binds the two commands and the
 * listener, then loads dungeons and reward items from the config; on disable it writes both back.
 * The static items list is the reward pool shared with DungeonCommand and DungeonListener.
 */
package me.nornetia.fantasydungeons;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class FantasyStrongholds extends JavaPlugin {
	
	public static FantasyStrongholds plugin;
	public static List<ItemStack> items = new ArrayList<ItemStack>();
	
	@Override
	public void onEnable() {
		plugin = this;
		getCommand("stronghold").setExecutor(new DungeonCommand(this));
		getCommand("vlk").setExecutor(new ViewLootCommand());
		
		getServer().getPluginManager().registerEvents(new DungeonListener(this), this);
	
		saveConfig();
		
		loadDungeons();
		loadItems();
		
	}
	
	@Override
	public void onDisable() {
		saveDungeons();
		saveItems();
		
	}

	public void saveItems() {
		int index = 0;
		
		// Clearing first drops stale keys: with 5 items saved before and 3 now, keys 3 and 4 would
		// otherwise stay.
		getConfig().set("items", null);
		
		saveConfig();
		
		for(ItemStack item : items) {
			// Items are stored under keys 0, 1, 2 and so on, in list order.
			getConfig().set("items." + index++, item);
		}
		
		saveConfig();
	}
	
	public void loadItems() {
		if(getConfig().isConfigurationSection("items")) {
			for(String key : getConfig().getConfigurationSection("items").getKeys(false)) {
				ItemStack item = (ItemStack) getConfig().get("items." + key);
				// Loaded items are appended to whatever the list already holds.
				if(item != null) items.add(item);
			}
		}
	}
	
	private void loadDungeons() {
		if(getConfig().isConfigurationSection("dungeons")) {
			for(String key : getConfig().getConfigurationSection("dungeons").getKeys(false)) {
				ConfigurationSection section = getConfig().getConfigurationSection("dungeons." + key);
				// The section key is the dungeon name; the color is the enum name written by
				// saveDungeons, and valueOf throws on any other value.
				Dungeon dungeon = new Dungeon(key, ChatColor.valueOf(section.getString("color")), this);
				dungeon.setBosses(section.getStringList("bosses"));
				if(section.contains("chest")) {
					dungeon.getChest().setLocation(Utils.stringToLocation(section.getString("chest")));
				}
			}
		}
	}
	
	private void saveDungeons() {
		// Clearing the section first drops deleted dungeons, as saveItems does for items.
		getConfig().set("dungeons", null);
		
		for(Dungeon dungeon : Dungeon.getDungeons()) {
			ConfigurationSection section = getConfig().createSection("dungeons." + dungeon.getName());
			section.set("name", dungeon.getName());
			section.set("color", dungeon.getColor().name());
			if(dungeon.hasValidChest()) {
				section.set("chest", Utils.locationToString(dungeon.getChest().getLocation()));
			}
			section.set("bosses", dungeon.getBosses());
		}
		
		saveConfig();
		
	}


	
}
