/* Stand-in for the host (stubs/): the game modes the plug-in sets. */
package org.bukkit;

public enum GameMode {
	SURVIVAL, ADVENTURE
}
