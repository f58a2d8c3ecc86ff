// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

public class Inventory {
	private final String title;
	private final ItemStack[] contents;

	public Inventory(String title, int size) {
		this.title = title;
		this.contents = new ItemStack[size];
	}

	public String getTitle() {
		return title;
	}

	public int firstEmpty() {
		return Arrays.asList(contents).indexOf(null);
	}

	public void addItem(ItemStack item) {
		int slot = firstEmpty();
		if (slot >= 0) contents[slot] = item;
	}

	// The slots themselves, not a copy: the host moves clicked items out of them.
	public ItemStack[] getContents() {
		return contents;
	}

	@Override
	public String toString() {
		return title + " (" + contents.length + "): " + Arrays.stream(contents).filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(", "));
	}
}
