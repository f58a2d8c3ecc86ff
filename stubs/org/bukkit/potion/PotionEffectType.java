// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, DAMAGE_RESISTANCE, FIRE_RESISTANCE, INCREASE_DAMAGE
}
