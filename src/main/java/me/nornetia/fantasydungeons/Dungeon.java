/*
 * Runs a stronghold event in which players hit a chest until its durability is used up, then ranks
 * them by hits and hands out item rewards. Every constructed Dungeon adds itself to a static set
 * that the lookup methods search and that delete() leaves. start() sets the active flag and
 * schedules a repeating announcer that stops once the flag clears. damage() is called per hit: it
 * counts hits per player, spawns minion waves and a boss at set thresholds, and calls end() when
 * durability runs out. end() and stop() both reset durability and the hit counts, so the next
 * start() begins at 150.
 */
package me.nornetia.fantasydungeons;

import com.google.common.collect.Lists;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Dungeon {

  /**
   * Every constructed dungeon, added by the constructor and removed by delete(). Membership is by
   * identity, as Dungeon defines no equals.
   */
  private static HashSet<Dungeon> dungeons = new HashSet<>();
  private static final int DEFAULT_CONQUEST_DURABILITY = 150;
  /**
   * Maps a player name to the serialized reward items from the last end(). start() replaces it
   * with a fresh map, and each ranked line in end() runs /vlk with that name.
   */
  public static HashMap<String, String> rewardsMap = new HashMap<>();


  private String name;
  private ChatColor color;
  private List<String> bosses;
  private DungeonChest chest;


  /**
   * Hits per player for the current run, keyed by the Player object. end() ranks players from it,
   * and both end() and stop() clear it.
   */
  public HashMap<Player, Integer> damage = new HashMap<>();
  private boolean active;
  private int durability;
  /**
   * Milliseconds of the last counted hit or of start(), compared by isOnDelay().
   */
  private long lastHit;
  /**
   * Set when durability reaches 75 or 50. While its entity lives, damage() refuses hits.
   */
  private DungeonBoss dungeonBoss;


  FantasyStrongholds plugin;

  public Dungeon(String name, ChatColor color, FantasyStrongholds plugin) {
    this.name = name;
    this.color = color;
    this.bosses = new ArrayList<>();
    // The chest starts with no location, so hasValidChest() is false until a located chest is set.
    this.chest = new DungeonChest(null);
    this.active = false;
    this.durability = DEFAULT_CONQUEST_DURABILITY;
    this.plugin = plugin;
    dungeons.add(this);
  }

  /**
   * Case-insensitive match, returning null when none matches. HashSet order is undefined, so names
   * differing only in case give an unpredictable pick.
   */
  public static Dungeon getDungeon(String name) {
    return dungeons.stream().filter(dungeon -> dungeon.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
  }

  public boolean hasValidChest() {
    return (chest.getLocation() != null);
  }

  public void damage(Player damager) {

    // A living boss blocks the hit entirely: there is no count, no decrement, and lastHit stays
    // unchanged.
    if (getDungeonBoss() != null && getDungeonBoss().isAlive()) {
      damager.sendMessage("§c§l(!)§c You must defeat the boss before proceeding!");
      return;
    }

    lastHit = System.currentTimeMillis();

    // The post-decrement compares the value before the hit. From 150, hit 150 tests 1 and leaves
    // 0, so hit 151 tests 0 and ends the run. Durability briefly becomes -1 before end() resets
    // it.
    if (durability-- <= 0) {
      end(damager);
    } else {
      damage.put(damager, damage.getOrDefault(damager, 0) + 1);
      // Players within 40 blocks each way of the chest see the count left after this hit, for
      // example 149/150 on the first hit.
      getNearbyPlayers(40.0D, 40.0D, 40.0D).forEach(player -> player.sendMessage("§a§l *** CHEST DAMAGED §7[" + durability + "/" + DEFAULT_CONQUEST_DURABILITY + "] §a§l***"));
      ParticleEffect.VILLAGER_HAPPY.display(7.0f, 7.0f, 7.0f, 40.8f, 150, chest.getLocation(), 15.0d);
      new HoloNotification(chest.getLocation(), "§a§l+1 DMG §7(" + damager.getName() + "§7)");

    }

    // Every 10 hits a wave of minions spawns around the chest. The hit that ends the run has
    // cleared active, and end() has set durability back to 150, so no wave follows it.
    if (active && durability % 10 == 0) {
      Location center = chest.getLocation().clone();

      for (int i = 0; i < 3; i++) {
        // The offsets add up on the same clone, so each minion stands further out. After three
        // steps the centre has moved 3 up and 0 to 6 blocks on x and z.
        center.add(new Random().nextInt(3), 1, new Random().nextInt(3));
        spawnMinion(center);

      }
    }

    // This is tested after the decrement, so the boss appears on the 75th and 100th hits. The
    // check at the top then blocks progress until the boss dies.
    if (durability == 75 || durability == 50) {
      setDungeonBoss(new DungeonBoss("§a§lSTRONGHOLD BOSS", chest.getLocation().clone().add(0, 2, 0), EntityType.IRON_GOLEM));
      for (Player player : getNearbyPlayers(40.0D, 40.0D, 40.0D)) {
        player.sendMessage(getColor() + "§l(!) " + getColor() + "The stronghold defender has awakened! You must kill the defender in order to continue!");
      }
    }
  }

  public void spawnMinion(Location location) {
    // Even chance of a skeleton or a zombie.
    if (new Random().nextBoolean()) {
      spawnSkeleton(location);
    } else {
      spawnZombie(location);
    }
  }

  public void spawnZombie(Location location) {
    Zombie zombie = (Zombie) location.getWorld().spawnEntity(location, EntityType.ZOMBIE);
    zombie.setCustomName("§2§l** §a§lSTRONGHOLD MINION §7(Zombie) §2§l**");
    zombie.setCustomNameVisible(true);
    zombie.setBaby(true);
    zombie.setMaxHealth(150);
    zombie.setHealth(zombie.getMaxHealth());
    // Effects last 10000 ticks. Amplifiers are zero-based, so 2 is level III.
    zombie.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 10000, 2));
    zombie.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 10000, 3));
    zombie.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 10000, 3));
    zombie.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 10000, 2));
    zombie.getEquipment().setItemInHand(new ItemStack(Material.GOLD_SWORD));
    // Targets the first player found within 10 blocks of the chest, not of the zombie.
    zombie.setTarget((LivingEntity) getNearbyPlayers(10, 10, 10).get(0));
    // Tags the entity with a minion metadata value owned by this plugin.
    zombie.setMetadata("minion", new FixedMetadataValue(plugin, true));
  }

  /**
   * Same setup as the zombie, but with a higher speed amplifier, no baby flag and no forced
   * target.
   */
  public void spawnSkeleton(Location location) {

    Skeleton sk = (Skeleton) location.getWorld().spawnEntity(location, EntityType.SKELETON);
    sk.setCustomName("§2§l** §a§lSTRONGHOLD MINION §7(Skeleton) §2§l**");
    sk.setCustomNameVisible(true);
    sk.setMaxHealth(150);
    sk.setHealth(sk.getMaxHealth());
    sk.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 10000, 2));
    sk.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 10000, 3));
    sk.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 10000, 3));
    sk.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 10000, 4));
    sk.getEquipment().setItemInHand(new ItemStack(Material.GOLD_SWORD));
    sk.setMetadata("minion", new FixedMetadataValue(plugin, true));
  }


  /**
   * Clears the active flag, so the repeating announcer from start() cancels on its next run, and
   * resets durability and the hit counts, so a new start begins afresh.
   */
  public void stop() {
    active = false;
    durability = DEFAULT_CONQUEST_DURABILITY;
    damage.clear();
    Bukkit.getServer().broadcastMessage("§c§lThe dungeon has been stopped by an admin.");

  }


  /**
   * Resets the run state first, then rewards the top hitters, records their items in rewardsMap,
   * and scatters 15 random items around the chest.
   */
  public void end(Player damager) {
    durability = DEFAULT_CONQUEST_DURABILITY;
    active = false;
    int index = 0;

    Bukkit.getServer().broadcastMessage("");
    Bukkit.getServer().broadcastMessage("§7§m-------------------------------------");
    Bukkit.getServer().broadcastMessage("");
    Bukkit.getServer().broadcastMessage("                §a§lSTRONGHOLD ENDED");
    Bukkit.getServer().broadcastMessage("            §7Click player to view rewards");


    DecimalFormat f = new DecimalFormat("#.##");
    // Up to five players come from Utils.getTopFromMap. Null entries are skipped without using up
    // a rank.
    for (Player player : Utils.getTopFromMap(damage, 5)) {
      if (player == null) continue;

      List<ItemStack> rewards = Lists.newArrayList();

      String rewardType = "";
      int rewardsToGive = 0;

      // Rank 1 gets 5 items, ranks 2 and 3 get 3, and ranks 4 and 5 get 2.
      if (index == 0) {
        rewardType = "§4§lINSANE REWARD!";
        rewardsToGive = 5;
      } else if (index <= 2) {
        rewardType = "§b§lMEGA REWARD!";
        rewardsToGive = 3;
      } else {
        rewardType = "§a§lREWARD!";
        rewardsToGive = 2;
      }

      for (int i = 0; i < rewardsToGive; i++) {
        rewards.add(getItemReward());
      }


      // Incremented before the line is built, so the rank shown is 1-based.
      index++;
      TextComponent message = new TextComponent("    §2§l#" + index + "§f " + player.getName() + " -§a " + damage.get(player) + " §fHits §f(§a" + f.format(getDamageDealt(player)) + "%§f)   " + rewardType);
      message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§aClick to view §f" + player.getName() + "'s§a rewards.").create()));
      message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/vlk " + player.getName()));

      // Keyed by name, so the click command on this line can look up the same rewards.
      rewardsMap.put(player.getName(), LazyItemStackArray.of(rewards).getData());
      Bukkit.broadcast(message);

      for (ItemStack item : rewards) {
        // firstEmpty() returns -1 when no slot is free. In that case the item drops at the
        // player's feet instead of being added.
        if (player.getInventory().firstEmpty() == -1) {
          player.getWorld().dropItem(player.getLocation(), item);
        } else {
          player.getInventory().addItem(item);
        }
      }
    }

    for (int i = 0; i < 15; i++) {
      // nextInt(15) times a random sign gives -14 to 14, and 0 is twice as likely as any other
      // value because both signs produce it.
      int randomX = new Random().nextInt(15) * (new Random().nextBoolean() ? 1 : -1);
      int randomZ = new Random().nextInt(15) * (new Random().nextBoolean() ? 1 : -1);

      Location itemSpawn = chest.getLocation().clone().add(randomX, 0, randomZ);
      // Y is set to the highest block in that column so the item lands on the surface.
      itemSpawn.setY(chest.getLocation().getWorld().getHighestBlockYAt(itemSpawn.getBlockX(), itemSpawn.getBlockZ()));

      Item item = chest.getLocation().getWorld().dropItem(itemSpawn, getItemReward());
      particleEntityTimer(item, itemSpawn);
    }

    Bukkit.getServer().broadcastMessage("     ");
    Bukkit.getServer().broadcastMessage("§7§m-------------------------------------");
    // Cleared only after the loop, because the ranked lines read hit counts from it.
    damage.clear();
    Bukkit.getServer().broadcastMessage("§a§l(!)§F§l RANDOM REWARDS §ahave been §f§lSCATTERED§a around the §f§l§nSTRONGHOLD!§a Follow the §f§lWHITE CLOUDS§a to find them!");
  }


  /**
   * Every 10 ticks, starting at once, draws a cloud column 10 blocks above the item. The task
   * cancels itself once the item entity is dead, for example after it is picked up or despawns.
   */
  public void particleEntityTimer(Item entity, Location loc) {
    new BukkitRunnable() {
      public void run() {
        Location center = entity.getLocation().clone().add(0, 10, 0);
        ParticleEffect.CLOUD.display(0.1f, 5f, 0.1f, 0.008f, 300, center, 30.0D);
        if (entity == null || entity.isDead()) {
          this.cancel();
        }
      }


    }.runTaskTimer(plugin, 0, 10);
  }

  public void giveCmdReward(Player player) {
    // Returns without a reward when the cmd-rewards section is missing. Otherwise one key is
    // picked uniformly at random.
    if (!plugin.getConfig().isConfigurationSection("cmd-rewards")) return;
    Set<String> keys = plugin.getConfig().getConfigurationSection("cmd-rewards").getKeys(false);
    List<String> rewards = keys.stream().filter(k -> k != null).collect(Collectors.toList());
    executeReward(rewards.get(new Random().nextInt(keys.size())), player);
  }

  private void executeReward(String reward, Player player) {
    ConfigurationSection section = plugin.getConfig().getConfigurationSection("cmd-rewards." + reward);
    // Each command in the reward's list runs from the console in list order, with %player%
    // replaced by the player's name.
    for (String s : section.getStringList("commands")) {
      Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%player%", player.getName()));
    }
  }

  public ItemStack getItemReward() {
    // Uniform pick from the plugin's shared item list. The list must be non-empty, since
    // Random.nextInt(0) throws.
    return FantasyStrongholds.items.get(new Random().nextInt(FantasyStrongholds.items.size()));
  }

  /**
   * Durability is not reset here. It relies on the constructor, end() or stop() having set it to 150.
   */
  public void start() {
    active = true;
    lastHit = System.currentTimeMillis();
    // A new map, so reward data from the previous run is dropped at start rather than at end.
    rewardsMap = new HashMap<>();
    // Colour prefix for the detail lines, taken from Utils.getSisterColor on this dungeon's
    // colour.
    String s = "§" + Utils.getSisterColor(color);

    Bukkit.getServer().broadcastMessage("§7§m---------------------------------------------");
    Bukkit.getServer().broadcastMessage("                " + getColor() + "§L" + getName().toUpperCase() + " STRONGHOLD");
    Bukkit.getServer().broadcastMessage("");
    Bukkit.getServer().broadcastMessage("    " + s + "     Stronghold Location§7§o x" + getChest().getLocation().getBlockX() + " y" + getChest().getLocation().getBlockY() + " z" + getChest().getLocation().getBlockZ() + " ");
    Bukkit.getServer().broadcastMessage("    " + s + "     Stronghold Chest Durability §7§o " + durability + " hits");
    Bukkit.getServer().broadcastMessage("");
    String c = getColor().toString();
    Bukkit.getServer().broadcastMessage("    §7§o(The top " + c + "3 players§7§o will receive " + color + "§l§nGUARANTEED§7§o rewards, and " + c + "10 random rewards§7§o will be " + c + "scattered§7§o around the dungeon.)");
    Bukkit.getServer().broadcastMessage("");
    Bukkit.getServer().broadcastMessage("§7§m---------------------------------------------");

    new BukkitRunnable() {

      @Override
      public void run() {
        if (!active) {
          this.cancel();
          return;
        }

        Bukkit.getServer().broadcastMessage("§c§l(!)§f The stronghold is currently active! §c§l§n" + durability + "§f hits remaining. §7[x" + getChest().getLocation().getBlockX() + ", z" + getChest().getLocation().getBlockZ() + "]");

      }
    }.runTaskTimer(FantasyStrongholds.plugin, 460, 460);


  }

  /**
   * Share of the 150 hits as a percentage: 30 hits gives 30 / 150 * 100 = 20. A count of zero
   * returns 50.
   */
  public double getDamageDealt(Player player) {
    double hits = damage.get(player);

    if (hits == 0) return 50;
    return hits / DEFAULT_CONQUEST_DURABILITY * 100;
  }

  public void delete() {
    // Clearing active cancels the announcer from start(), which would read the cleared chest.
    this.active = false;
    this.name = null;
    this.color = null;
    this.chest = null;
    dungeons.remove(this);
  }

  public String niceName() {
    return this.color + "§l" + getName() + " Dungeon";
  }

  public boolean isOnDelay() {
    // True within 1.5 seconds of the last counted hit. start() also sets lastHit, so the first 1.5
    // seconds of a run count too.
    return (System.currentTimeMillis() - lastHit) < 1500L;
  }

  public static HashSet<Dungeon> getDungeons() {
    return dungeons;
  }

  public static Dungeon getActive() {
    // Returns the first active dungeon found. The set has no defined order, so with several active
    // the one returned is not fixed.
    return dungeons.stream().filter(d -> d.active).findFirst().orElse(null);
  }

  public static boolean isActive() {
    return getActive() != null;
  }

  public List<Player> getNearbyPlayers(double x, double y, double z) {
    List<Player> players = new ArrayList<>();
    // The arguments are half-sizes of a box centred on the chest, so 40 covers an 80-block cube.
    for (Entity e : getChest().getLocation().getWorld().getNearbyEntities(getChest().getLocation(), x, y, z)) {
      if (e instanceof Player) players.add((Player) e);
    }
    return players;
  }

  /**
   * Location equality includes world, exact coordinates, yaw and pitch. The clicked location is the
   * one compared, as a dungeon without a chest has a null location.
   */
  public static Dungeon getByLocation(Location location) {
    return dungeons.stream().filter(dungeon -> location.equals(dungeon.getChest().getLocation())).findFirst().orElse(null);
  }

  public HashMap<Player, Integer> getDamage() {
    return damage;
  }

  public String getName() {
    return name;
  }

  public ChatColor getColor() {
    return color;
  }

  public List<String> getBosses() {
    return bosses;
  }

  public DungeonChest getChest() {
    return chest;
  }

  public int getDurability() {
    return durability;
  }

  public long getLastHit() {
    return lastHit;
  }

  public DungeonBoss getDungeonBoss() {
    return dungeonBoss;
  }

  public FantasyStrongholds getPlugin() {
    return plugin;
  }

  /**
   * Replaces the map that damage(), end() and stop() all read and clear.
   */
  public void setDamage(HashMap<Player, Integer> damage) {
    this.damage = damage;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setColor(ChatColor color) {
    this.color = color;
  }

  public void setBosses(List<String> bosses) {
    this.bosses = bosses;
  }

  public void setChest(DungeonChest chest) {
    this.chest = chest;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setDurability(int durability) {
    this.durability = durability;
  }

  public void setLastHit(long lastHit) {
    this.lastHit = lastHit;
  }

  public void setDungeonBoss(DungeonBoss dungeonBoss) {
    this.dungeonBoss = dungeonBoss;
  }

  public void setPlugin(FantasyStrongholds plugin) {
    this.plugin = plugin;
  }
}
