package me.nornetia.fantasydungeons;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ViewLootCommand implements CommandExecutor {

	public void viewLoot(Player viewer, String target, String encodedItems) {
		ItemStack[] items = Base64Serialization.arrayFromBase64(encodedItems);
		// The title's ending "§d's Rewards." is what DungeonListener matches to block clicks.
		Inventory inventory = Bukkit.createInventory(null, KrizzUtil.roundInventorySize(items.length), "§d" + target + "§d's Rewards.");
		
		for(ItemStack item : items) {
			// Empty slots are skipped, so the items fill the inventory from the first slot.
			if(item != null) {
				inventory.addItem(item);
			}
		}
		
		viewer.openInventory(inventory);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Any failure here, such as a sender that is not a player, a missing argument, no entry in
		// rewardsMap or undecodable data, ends in "Not available."
		try {
			String targetName = args[0];
			String encodedItems = Dungeon.rewardsMap.get(args[0]);
			viewLoot((Player) sender, targetName, encodedItems);
		} catch(Exception e) {
			sender.sendMessage("§cNot available.");
		}
		return true;
	}
	
}
