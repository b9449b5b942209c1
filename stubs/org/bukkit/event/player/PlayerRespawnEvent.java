/* Stand-in for the host (stubs/): a dead player comes back, at the event's location. */
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {

	private Location location;

	public PlayerRespawnEvent(Player player, Location location) {
		super(player);
		this.location = location;
	}

	public Location getRespawnLocation() {
		return location;
	}

	public void setRespawnLocation(Location location) {
		if (location == null) {
			throw new IllegalArgumentException("Respawn location can not be null");
		}
		this.location = location;
	}
}
