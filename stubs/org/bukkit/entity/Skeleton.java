// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Skeleton extends LivingEntity {
	public Skeleton(Location location) {
		super(EntityType.SKELETON, location);
	}
}
