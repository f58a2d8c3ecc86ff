// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	// The host's part: the block under the crosshair and the inventory open now.
	public Location target;
	public Inventory open;

	public Player(String name, Location location, boolean op) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.op = op;
		this.target = location;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[to " + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		// Only ops hold any permission here; a server also checks permission defaults and grants.
		return op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		Bukkit.getServer().print("[" + name + " opens] " + inventory);
	}

	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		// Both arguments are ignored here.
		return new Block(target);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print("[sound to " + name + "] " + sound);
	}

	@Override
	public void setVelocity(Vector velocity) {
		Bukkit.getServer().print("[moved] " + name + " by " + velocity);
	}
}
