/*
 * Holds an item array as a Base64 string from Base64Serialization, encoding once when built and
 * decoding again on each getItemStackArray call.
 */
package me.nornetia.fantasydungeons;

import java.io.Serializable;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class LazyItemStackArray implements Serializable {

	private String itemArrayData;
	
	public LazyItemStackArray(ItemStack[] itemStacks, int size) {
		itemArrayData = Base64Serialization.toBase64(itemStacks);
	}
	
	public ItemStack[] getItemStackArray() {
		return Base64Serialization.arrayFromBase64(itemArrayData);
	}
	
	public String getData() {
		return itemArrayData;
	}
	
	public static LazyItemStackArray of(ItemStack[] itemStacks, int size) {
		// A null or empty array gives null instead of an instance, so callers must check the
		// result.
		return (itemStacks == null || itemStacks.length == 0 ? null : new LazyItemStackArray(itemStacks, size)); 
	}
	
	public static LazyItemStackArray of(ItemStack[] itemStacks) {
		return of(itemStacks, itemStacks.length);
	}
	
	public static LazyItemStackArray of(List<ItemStack> itemStacks) {
		return of((itemStacks.toArray(new ItemStack[itemStacks.size()])));
	}
}
