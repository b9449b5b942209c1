/* Stand-in for the host (stubs/): something that happened, handed to the listeners. */
package org.bukkit.event;

public abstract class Event {

	private boolean cancelled;

	/** Only the events that implement Cancellable are cancelled by their handlers. */
	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
