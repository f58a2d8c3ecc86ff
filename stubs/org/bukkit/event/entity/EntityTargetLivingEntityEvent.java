// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class EntityTargetLivingEntityEvent extends Event {
	private final Entity entity;
	private final LivingEntity target;

	public EntityTargetLivingEntityEvent(Entity entity, LivingEntity target) {
		this.entity = entity;
		this.target = target;
	}

	public Entity getEntity() {
		return entity;
	}

	public LivingEntity getTarget() {
		return target;
	}
}
