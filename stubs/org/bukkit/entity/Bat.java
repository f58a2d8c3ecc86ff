// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Bat extends LivingEntity {
	private boolean awake;

	public Bat(Location location) {
		super(EntityType.BAT, location);
	}

	public void setAwake(boolean awake) {
		this.awake = awake;
	}
}
