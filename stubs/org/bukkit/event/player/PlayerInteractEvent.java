// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends Event {
	private final Player player;
	private final Action action;
	private final Block block;

	public PlayerInteractEvent(Player player, Action action, Block block) {
		this.player = player;
		this.action = action;
		this.block = block;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	public boolean hasBlock() {
		return block != null;
	}

	public Block getClickedBlock() {
		return block;
	}
}
