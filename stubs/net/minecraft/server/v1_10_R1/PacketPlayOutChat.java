/* Stand-in for the host's internals (stubs/): only so that the v1_10_R1 action bar compiles; the stand-in server runs v1_12_R1. */
package net.minecraft.server.v1_10_R1;

import net.minecraft.server.v1_12_R1.Packet;

public class PacketPlayOutChat implements Packet {

	public PacketPlayOutChat(IChatBaseComponent text, byte type) {
	}
}
