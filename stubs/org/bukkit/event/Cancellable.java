/* Stand-in for the host (stubs/): an event whose outcome a handler can stop. */
package org.bukkit.event;

public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);
}
