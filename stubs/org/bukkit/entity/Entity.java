// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class Entity {
	private static int lastId;
	private final int id = ++lastId;
	private final EntityType type;
	private final Map<String, FixedMetadataValue> metadata = new HashMap<>();
	private Location location;
	private String customName;
	private boolean dead;

	// The entity is in its world from the start.
	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
		location.getWorld().entities.add(this);
	}

	public int getEntityId() {
		return id;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		// Always true here; a server can refuse a teleport and return false.
		return true;
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		dead = true;
		getWorld().entities.remove(this);
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	// Name tags are always shown here.
	public void setCustomNameVisible(boolean visible) {
	}

	/**
	 * Ignored here; on a server it sets the entity moving.
	 */
	public void setVelocity(Vector velocity) {
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}
}
