package rensabex.oitc.NMS.Versions;

import rensabex.oitc.NMS.Actionbar;

import net.minecraft.server.v1_11_R1.IChatBaseComponent;
import net.minecraft.server.v1_11_R1.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ActionBar_1_11_R1 implements Actionbar {

	@Override
	public void sendActionbar(Player player, String message) {
		// Before 1.12 the chat type is a byte, and 2 shows the text above the hotbar. The player
		// must be this version's CraftPlayer.
		// Escape backslashes and quotes so the message stays a plain JSON string
		IChatBaseComponent icbc = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + String.valueOf(message).replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
		PacketPlayOutChat bar = new PacketPlayOutChat(icbc, (byte) 2);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(bar);
	}

}
