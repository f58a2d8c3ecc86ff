// Stand-in for the server API (PaperSpigot 1.8.8), not a server: only what the plug-in calls.
package org.bukkit;

public class Location {
	private final World world;
	double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public void setY(double y) {
		this.y = y;
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z);
	}

	public double distance(Location o) {
		if (o == null || o.world != world) throw new IllegalArgumentException("Cannot measure distance between worlds");
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}

	// Yaw and pitch are always 0 here, so world and coordinates decide.
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Location)) return false;
		Location l = (Location) o;
		return world == l.world && x == l.x && y == l.y && z == l.z;
	}

	/**
	 * Gives only the block coordinates, unlike Bukkit's Location, whose text also names the world
	 * and gives exact coordinates.
	 */
	@Override
	public String toString() {
		return getBlockX() + " " + getBlockY() + " " + getBlockZ();
	}
}
