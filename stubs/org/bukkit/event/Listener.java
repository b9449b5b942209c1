/* Stand-in for the host (stubs/): a class whose @EventHandler methods get registered. */
package org.bukkit.event;

public interface Listener {
}
