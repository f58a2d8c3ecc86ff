// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends InventoryEvent {
	public InventoryCloseEvent(Inventory inventory) {
		super(inventory);
	}
}
