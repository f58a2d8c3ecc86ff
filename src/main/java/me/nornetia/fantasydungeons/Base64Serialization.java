/*
 * Turns an item array into text and back for storage. toBase64 writes through Bukkit's object
 * stream into memory and encodes the bytes; arrayFromBase64 reverses each step and reads exactly
 * the count stored first, so the restored array has the same length and keeps its null slots. Any
 * stream failure becomes an IllegalStateException.
 */
package me.nornetia.fantasydungeons;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/**
 * Writes an item array as its length, then each slot with empty slots kept, as Base64 text.
 */
public class Base64Serialization {

	public static String toBase64(ItemStack[] items) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes);
			out.writeInt(items.length);
			for(ItemStack item : items) {
				out.writeObject(item);
			}
			out.close();
			return Base64.getEncoder().encodeToString(bytes.toByteArray());
		} catch(IOException e) {
			throw new IllegalStateException("Unable to save item stacks.", e);
		}
	}

	public static ItemStack[] arrayFromBase64(String data) {
		try {
			BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)));
			// The leading count sizes the array before any item is read, so three slots with one
			// empty come back as three slots with that one null.
			ItemStack[] items = new ItemStack[in.readInt()];
			for(int i = 0; i < items.length; i++) {
				items[i] = (ItemStack) in.readObject();
			}
			in.close();
			return items;
		} catch(IOException | ClassNotFoundException e) {
			throw new IllegalStateException("Unable to read item stacks.", e);
		}
	}
}
