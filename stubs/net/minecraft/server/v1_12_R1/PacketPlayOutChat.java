/* Stand-in for the host's internals (stubs/): a chat packet, as chat or as the action bar. */
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutChat implements Packet {

	final IChatBaseComponent text;
	final ChatMessageType type;

	public PacketPlayOutChat(IChatBaseComponent text, ChatMessageType type) {
		this.text = text;
		this.type = type;
	}
}
