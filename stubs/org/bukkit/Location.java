/* Stand-in for the host (stubs/): a place in a world. */
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

	private final World world;
	private final double x;
	private final double y;
	private final double z;
	private float yaw;
	private float pitch;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public Location clone() {
		Location copy = new Location(world, x, y, z);
		copy.setYaw(yaw);
		copy.setPitch(pitch);
		return copy;
	}

	@Override
	public String toString() {
		// This stub prints the world name and coordinates separated by spaces, while Bukkit prints
		// a Location{world=...} form.
		return (world == null ? "null" : world.getName()) + " " + x + " " + y + " " + z;
	}
}
