/* Stand-in for the host's internals (stubs/): a player's connection, delivering chat packets. */
package net.minecraft.server.v1_12_R1;

import org.bukkit.entity.Player;

public class PlayerConnection {

	private final Player player;

	PlayerConnection(Player player) {
		this.player = player;
	}

	/** Nothing reaches a player who has left. */
	public void sendPacket(Packet packet) {
		if (!player.isOnline() || !(packet instanceof PacketPlayOutChat)) {
			return;
		}
		PacketPlayOutChat chat = (PacketPlayOutChat) packet;
		if (chat.type == ChatMessageType.GAME_INFO) {
			player.showActionBar(chat.text.toPlainText());
		} else {
			player.sendMessage(chat.text.toPlainText());
		}
	}
}
