// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
	private final List<PotionEffect> effects = new ArrayList<>();
	private final EntityEquipment equipment = new EntityEquipment();
	private double health = 20, maxHealth = 20;
	private Player killer;

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		return effects.add(effect);
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public Player getKiller() {
		return killer;
	}

	// The host's part: the entity dies by the player's hand.
	public void kill(Player killer) {
		this.killer = killer;
		health = 0;
		remove();
	}
}
