/*
 * Shows a message on one player's action bar on the v1_14_R1 server internals by wrapping it in a
 * JSON text component and sending it as a chat packet.
 */
package rensabex.oitc.NMS.Versions;

import rensabex.oitc.NMS.Actionbar;

import net.minecraft.server.v1_14_R1.ChatMessageType;
import net.minecraft.server.v1_14_R1.IChatBaseComponent;
import net.minecraft.server.v1_14_R1.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ActionBar_1_14_R1 implements Actionbar {

	@Override
	public void sendActionbar(Player player, String message) {
		// GAME_INFO makes the client draw the text above the hotbar instead of in chat.
		ChatMessageType cmt = ChatMessageType.GAME_INFO;
		// Escape backslashes and quotes so the message stays a plain JSON string
		IChatBaseComponent icbc = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + String.valueOf(message).replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
		PacketPlayOutChat bar = new PacketPlayOutChat(icbc, cmt);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(bar);
	}

}
