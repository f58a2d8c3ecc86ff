package me.nornetia.fantasydungeons;

import org.bukkit.Effect;
import org.bukkit.Location;

/**
 * Shows particles through the server's own effect call.
 */
public enum ParticleEffect {

	VILLAGER_HAPPY(Effect.HAPPY_VILLAGER),
	CLOUD(Effect.CLOUD),
	REDSTONE(Effect.COLOURED_DUST);

	private final Effect effect;

	ParticleEffect(Effect effect) {
		this.effect = effect;
	}

	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		center.getWorld().spigot().playEffect(center, effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, (int) range);
	}

	/**
	 * A coloured particle sends its colour as the offsets, with speed 1 and amount 0.
	 */
	public void display(OrdinaryColor color, Location center, double range) {
		display(color.red / 255f, color.green / 255f, color.blue / 255f, 1, 0, center, range);
	}

	public static class OrdinaryColor {

		private final int red, green, blue;

		public OrdinaryColor(int red, int green, int blue) {
			this.red = red;
			this.green = green;
			this.blue = blue;
		}
	}
}
