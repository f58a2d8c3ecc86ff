// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Bat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;

public class World {
	// A flat world: the ground is at this height everywhere.
	private static final int GROUND = 64;
	public final List<Entity> entities = new ArrayList<>();
	private final String name;
	private final Spigot spigot = new Spigot();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = type == EntityType.BAT ? new Bat(location) : type == EntityType.ZOMBIE ? new Zombie(location)
				: type == EntityType.SKELETON ? new Skeleton(location) : new LivingEntity(type, location);
		return spawned(entity);
	}

	/**
	 * The stack is ignored and only a bare item entity is made, unlike Bukkit, which drops that
	 * stack.
	 */
	public Item dropItem(Location location, ItemStack item) {
		return spawned(new Item(location));
	}

	private <T extends Entity> T spawned(T entity) {
		Bukkit.getServer().print("[spawned] #" + entity.getEntityId() + " " + entity.getType() + " at " + entity.getLocation());
		return entity;
	}

	// x, y and z are half-sizes of a box around the location.
	public List<Entity> getNearbyEntities(Location l, double x, double y, double z) {
		return entities.stream().filter(e -> {
			Location o = e.getLocation();
			return Math.abs(o.x - l.x) <= x && Math.abs(o.y - l.y) <= y && Math.abs(o.z - l.z) <= z;
		}).collect(Collectors.toList());
	}

	public int getHighestBlockYAt(int x, int z) {
		return GROUND;
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {
		/**
		 * Only prints the effect and location, ignoring offsets, speed, count and radius, unlike
		 * Spigot, which shows particles.
		 */
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
			Bukkit.getServer().print("[particles] " + effect + " at " + location);
		}
	}
}
