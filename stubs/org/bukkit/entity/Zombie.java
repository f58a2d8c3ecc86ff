// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends LivingEntity {
	private boolean baby;
	private LivingEntity target;

	public Zombie(Location location) {
		super(EntityType.ZOMBIE, location);
	}

	public void setBaby(boolean baby) {
		this.baby = baby;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}
}
