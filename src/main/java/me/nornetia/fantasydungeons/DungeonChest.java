package me.nornetia.fantasydungeons;

import org.bukkit.Location;

/**
 * The chest block of a dungeon. The location is null until the chest is set.
 */
public class DungeonChest {

	private Location location;

	public DungeonChest(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
}
