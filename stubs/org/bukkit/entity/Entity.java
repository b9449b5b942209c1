/* Stand-in for the host (stubs/): something with a place in the world. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {

	private Location location;
	private boolean valid = true;

	protected Entity(Location location) {
		this.location = location;
	}

	/** A copy: changing it does not move the entity. */
	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public void remove() {
		valid = false;
	}
}
