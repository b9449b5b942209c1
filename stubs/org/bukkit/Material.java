/* Stand-in for the host (stubs/): the 1.12 material names the plug-in and its config.yml use. */
package org.bukkit;

public enum Material {
	AIR, STONE, SIGN_POST, ARROW, BOW, WOOD_SWORD, STONE_SWORD, IRON_SWORD, GOLD_SWORD, DIAMOND_SWORD, REDSTONE,
	SKULL_ITEM, STAINED_CLAY, WRITTEN_BOOK, BED, COMPASS, NETHER_STAR
}
