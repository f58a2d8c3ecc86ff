/*
 * Shows floating text by spawning a bat with a visible custom name, then every tick moves it 0.05
 * up and a random step of up to 0.1 on X and Z, and removes it after 60 ticks, about three
 * seconds, by which time it has climbed about 3 blocks.
 */
package me.nornetia.fantasydungeons;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.Bat;
import org.bukkit.entity.EntityType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class HoloNotification {
	
	/**
	 * Create a floating hologram notification with text.
	 * 
	 * @param location The location to spawn it
	 * @param text The text you want to show
	 */
	public HoloNotification(Location location, String text) {
		final Bat bat = (Bat) location.getWorld().spawnEntity(location, EntityType.BAT);

		bat.setAwake(true);
		bat.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 2));
		bat.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, 249));
	
		bat.setCustomName(text);
		bat.setCustomNameVisible(true);
		
		final Location batLocation = location.clone();
		
		new BukkitRunnable() {
			@Override
			public void run() {
				if(!bat.isDead()) {
					double x = new Random().nextFloat() * 0.1D, z =  new Random().nextFloat() * 0.1D;
					
					x *= new Random().nextBoolean() ? 1 : -1;
					z *= new Random().nextBoolean() ? 1 : -1;
					
					// add changes batLocation in place, so the offsets build up from tick to tick
					// instead of resetting to the spawn point.
					bat.teleport(batLocation.add(x, 0.05, z));
				} else {
					cancel();
				}
			}
		}.runTaskTimer(FantasyStrongholds.plugin, 0, 1);
		

		new BukkitRunnable() {
			@Override
			public void run() {
				if(!bat.isDead()) {
					bat.remove();
				}
			}
		}.runTaskLater(FantasyStrongholds.plugin, 60);
	}
	
}
