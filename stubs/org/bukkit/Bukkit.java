// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {
	private static Server server;
	private static final ConsoleCommandSender CONSOLE = new ConsoleCommandSender();

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}

	public static void broadcast(BaseComponent message) {
		String click = message.getClickEvent() == null ? "" : " (click: " + message.getClickEvent().getValue() + ")";
		server.print("[broadcast] " + message.toLegacyText() + click);
	}

	/**
	 * Unregistered commands are only printed, never run, and true comes back regardless, unlike
	 * Bukkit, which returns false for unknown ones.
	 */
	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		if (!server.runCommand(sender, commandLine)) server.print("[console runs] " + commandLine);
		return true;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return CONSOLE;
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size % 9 != 0 || size > 54) throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 up to 54, not " + size);
		return new Inventory(title, size);
	}
}
