// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.inventory;

public class EntityEquipment {
	private ItemStack itemInHand;

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}
}
