// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue {
	private final Plugin owner;
	private final Object value;

	public FixedMetadataValue(Plugin owner, Object value) {
		this.owner = owner;
		this.value = value;
	}
}
