/*
 * Spawns an entity of the given type at a location and, when it is a living entity, gives it 750
 * health and long resistance effects. A repeating task stops once isAlive() turns false, which
 * happens when the entity is dead or has been set to null through setEntity. Dungeon uses
 * isAlive() to hold back chest hits while the boss lives.
 */
package me.nornetia.fantasydungeons;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class DungeonBoss {
  private String name;
  private Entity entity;

  public DungeonBoss(String name, Location location, EntityType type) {
    this.name = name;
    // Spawning happens in the constructor, so each new DungeonBoss puts an entity in the world at
    // once.
    this.entity = location.getWorld().spawnEntity(location, type);
    generate();
  }

  public boolean isAlive() {
    return !isDead();
  }

  public boolean isDead() {
    return (entity == null || entity.isDead());
  }

  private void generate() {
    if (entity instanceof LivingEntity) {
      LivingEntity entity = (LivingEntity) getEntity();
      entity.setCustomNameVisible(true);
      entity.setMaxHealth(750);
      entity.setHealth(entity.getMaxHealth());
      // 100000 ticks is over 80 minutes, and amplifier 2 is level III.
      entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100000, 2));
      entity.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 100000, 2));
      entity.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100000, 2));

      // Keeps the boss name tag showing its current health
      new BukkitRunnable() {
        @Override
        public void run() {
          if (isAlive()) {
            // Reads the name field on each run, so setName changes the tag within 2 ticks. Health
            // is truncated to an int.
            entity.setCustomName("§2§l** " + name.toUpperCase() + "§2§l ** §7[§c" + (int) entity.getHealth() + "❤§7]");
          } else {
            this.cancel();
          }

        }
      }.runTaskTimer(FantasyStrongholds.plugin, 0, 2);
    }

  }


  public List<Player> getNearbyPlayers(double x, double y, double z) {
    List<Player> players = new ArrayList<>();
    // The box uses half-sizes around the boss entity's current location.
    for (Entity e : entity.getLocation().getWorld().getNearbyEntities(entity.getLocation(), x, y, z)) {
      if (e instanceof Player) players.add((Player) e);
    }
    return players;
  }


  public String getName() {
    return name;
  }

  public Entity getEntity() {
    return entity;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setEntity(Entity entity) {
    this.entity = entity;
  }
}
