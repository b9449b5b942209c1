/* Stand-in for the host (stubs/): where an objective is shown. */
package org.bukkit.scoreboard;

public enum DisplaySlot {
	SIDEBAR
}
