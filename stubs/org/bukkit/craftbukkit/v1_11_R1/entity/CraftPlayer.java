/* Stand-in for the host's internals (stubs/): only so that the v1_11_R1 action bar compiles; the stand-in server runs v1_12_R1. */
package org.bukkit.craftbukkit.v1_11_R1.entity;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.entity.Player;

public abstract class CraftPlayer extends Player {

	protected CraftPlayer(String name) {
		super(name, false, null);
	}

	public abstract EntityPlayer getHandle();
}
