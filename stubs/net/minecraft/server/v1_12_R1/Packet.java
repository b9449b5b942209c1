/* Stand-in for the host's internals (stubs/): a packet for a player's client. */
package net.minecraft.server.v1_12_R1;

public interface Packet {
}
