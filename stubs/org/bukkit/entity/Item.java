// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Item extends Entity {
	public Item(Location location) {
		super(EntityType.DROPPED_ITEM, location);
	}
}
