/*
 * Static helpers: a location to and from an "x y z world" string, the players with the highest
 * scores in a map, and a pairing of light and dark chat color codes.
 */
package me.nornetia.fantasydungeons;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Utils {

	public static String locationToString(Location location) {
		// Only block coordinates are kept, so yaw, pitch and fractions are lost; stringToLocation
		// reads this format back.
		return location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + " " + location.getWorld().getName();
	}
	
	public static Location stringToLocation(String string) {
		String[] args = string.split(" ");
		
		// parseInt throws on any part that is not a whole number.
		int x = Integer.parseInt(args[0]), y = Integer.parseInt(args[1]), z = Integer.parseInt(args[2]);
		
		World world = Bukkit.getWorld(args[3]);
			
		return new Location(world, x, y, z);
	}
	
	/**
	 * The TreeMap orders players by descending value, so polling the first entry takes the
	 * highest: {A=5, B=9, C=2} with amount 2 gives [B, A], and an amount above the map size is cut
	 * to the size.
	 */
	public static List<Player> getTopFromMap(Map<Player, Integer> map, int amount) {
		ValueComparator comparator = new ValueComparator(map);
        TreeMap<Player, Integer> sortedMap = new TreeMap<Player, Integer>(comparator);
       
        List<Player> top = new ArrayList<>();
        
        sortedMap.putAll(map);
        
        amount = (amount > sortedMap.size() ? sortedMap.size() : amount);
        
        for(int i = 0; i < amount; i++) {
        	Map.Entry<Player, Integer> e = sortedMap.pollFirstEntry();
        	top.add(e.getKey());
        }
        
        return top;
	}
	
	public static String getSisterColor(String color) {
		// Light codes a to e map to their dark pairs 2 to 6 and back; 7 gives f, 8 gives 7, 9
		// gives b, and any other code gives f.
		switch(color) {
			case "a": return "2";
			case "b": return "3"; 
			case "c": return "4";
			case "d": return "5";
			case "e": return "6";
			case "2": return "a";
			case "3": return "b";
			case "4": return "c";
			case "5": return "d";
			case "6": return "e";
			case "7": return "f";
			case "8": return "7";
			case "9": return "b";
			default: return "f";
		}
	}
	
	public static String getSisterColor(ChatColor color) {
		// Same table as the String version, keyed on the color's code character.
		String colorChar = color.getChar() + "";
		switch(colorChar) {
			case "a": return "2";
			case "b": return "3"; 
			case "c": return "4";
			case "d": return "5";
			case "e": return "6";
			case "2": return "a";
			case "3": return "b";
			case "4": return "c";
			case "5": return "d";
			case "6": return "e";
			case "7": return "f";
			case "8": return "7";
			case "9": return "b";
			default: return "f";
		}
	}

	public static class ValueComparator implements Comparator<Player> {

	    Map<Player, Integer> base;

	    public ValueComparator(Map<Player, Integer> base) {
	        this.base = base;
	    }

	    @Override
	    public int compare(Player a, Player b) {
	       if(base.get(a) >= base.get(b)) {
	        	return -1;
	       } else {
	    	   return 1;
	       }
	    }
	}
	
	
}
