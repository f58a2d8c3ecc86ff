package me.nornetia.fantasydungeons;

public class KrizzUtil {

	/**
	 * The smallest chest size that holds that many items: a multiple of 9, from 9 to 54.
	 */
	public static int roundInventorySize(int items) {
		return Math.min(54, Math.max(9, (items + 8) / 9 * 9));
	}
}
