/*
 * Ties game events to the dungeon returned by Dungeon.getActive(). Breaking its chest block is
 * cancelled and turned into damage against the dungeon, limited by its hit delay, and
 * right-clicking the chest opens a view of FantasyStrongholds.items. Clicks in that view and in
 * the loot views titled "... 's Rewards." are cancelled. Boss hits can throw nearby players,
 * minion kills give a command reward, and closing the "Select Rewards" inventory replaces the
 * shared reward list.
 */
package me.nornetia.fantasydungeons;

import java.util.Arrays;
import java.util.Random;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class DungeonListener implements Listener {

	private FantasyStrongholds plugin;

	public DungeonListener(FantasyStrongholds plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		if(!Dungeon.isActive()) {
			return;
		}
		
		Player player = event.getPlayer();
		Dungeon dungeon = Dungeon.getActive();

		try {
			// Block locations sit on whole coordinates, so a distance under 1 means the broken
			// block is the chest itself; distance throws when the worlds differ, and the empty
			// catch then leaves the event untouched.
			if(event.getBlock().getLocation().distance(dungeon.getChest().getLocation()) < 1) {
				// The chest block is never broken, even when the hit is refused for the delay.
				event.setCancelled(true);
				if(dungeon.isOnDelay() && !player.getName().equalsIgnoreCase("ExampleAdmin")) {
					// The wait is shown against a 1500 ms window: a last hit 400 ms ago gives 1500
					// - 400 = 1100ms.
					long ms = 1500-(System.currentTimeMillis()-dungeon.getLastHit());
					player.sendMessage("§cYou cannot attack this chest for another §l" + ms+"ms");
					return;
				}
				
				dungeon.damage(player);
				
				for(Player nearbyPlayer : dungeon.getNearbyPlayers(20, 20, 20)) {
					nearbyPlayer.playSound(nearbyPlayer.getLocation(), Sound.NOTE_PLING, 2, 2);
				}
			}
		} catch(Exception e) { }
	}
	
	/*
	 * Right-clicking the dungeon chest shows the potential rewards instead of opening the chest.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		if(!event.hasBlock()) {
			return;
		}
		
		Player player = event.getPlayer();
		Block block = event.getClickedBlock();
		
		Dungeon dungeon = Dungeon.getByLocation(event.getClickedBlock().getLocation());
		
		if(dungeon == null) {
			return;
		}
		
		if(event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		
		// Only a click on the exact chest location is handled; other blocks of the same dungeon
		// pass through.
		if(!block.getLocation().equals(dungeon.getChest().getLocation())) {
			return;
		}
		
		event.setCancelled(true);
		
		Inventory inv = Bukkit.createInventory(null, 54, "§a§lPotential Rewards");
		
		for(ItemStack item : FantasyStrongholds.items) {
			inv.addItem(item);
		}
		
		player.openInventory(inv);
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Inventory inv = event.getInventory();
		// Both views are matched by title alone; cancelling the click keeps items from being taken
		// or moved.
		if(inv.getTitle().equalsIgnoreCase("§a§lPotential Rewards") || inv.getTitle().endsWith("§d's Rewards.")) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {
		Entity entity = event.getEntity();
		
		if(!Dungeon.isActive()) {
			return;
		}
		
		if(Dungeon.getActive().getDungeonBoss() == null) {
			return;
		}
		
		if(Dungeon.getActive().getDungeonBoss().getEntity() == entity) {
			// nextInt(100) + 1 lies in 1 to 100, so each hit on the boss, from any damager, throws
			// players with an 8 in 100 chance.
			if(new Random().nextInt(100) + 1 <= 8)	{
				for(Player player : Dungeon.getActive().getDungeonBoss().getNearbyPlayers(10, 10, 10)) {
					// Each horizontal push is 1 to 4 in either direction and never 0, for example
					// x = -3 and z = 2, with a fixed upward 2.
					int x = (new Random().nextInt(4) + 1) * (new Random().nextBoolean() ? 1 : -1), z = (new Random().nextInt(4) + 1) * (new Random().nextBoolean() ? 1 : -1); 
					player.setVelocity(new Vector(x, 2, z));
					player.sendMessage("§f§l(!) §c§lSTRONGHOLD BOSS:§f You were §c§l§nTHROWN§f by the boss!");
				}
			}
		} else {
			return;
		}
	
	}
	
	@EventHandler
	public void onClose(InventoryCloseEvent event) {
		if(event.getInventory().getTitle().equals("§e§lSelect Rewards")) {
			// The shared list is replaced, not merged: empty slots are dropped and the rest keep
			// slot order, so items in slots 0 and 5 become entries 0 and 1.
			FantasyStrongholds.items = Arrays.asList(event.getInventory().getContents()).stream().filter(item -> item != null).collect(Collectors.toList());
		}
	}

	@EventHandler
	public void onDeath(EntityDeathEvent event) {
		Entity entity = event.getEntity();
		
		// The player who kills a minion while a dungeon is active gets a command reward.
		if(entity.hasMetadata("minion") && Dungeon.isActive() && event.getEntity().getKiller() != null) {
			Dungeon.getActive().giveCmdReward(event.getEntity().getKiller());
		}
	}
	
	@EventHandler
	public void onTarget(EntityTargetLivingEntityEvent event) {
		Entity targeter = event.getEntity(), targeted = event.getTarget();
		
		if(targeted == null || targeter == null) return;
		
		// This applies everywhere, whether or not a dungeon is active.
		if(targeter.getType() == EntityType.ZOMBIE && targeted.getType() == EntityType.IRON_GOLEM) {
			event.setCancelled(true);
		}
	}
	
}
