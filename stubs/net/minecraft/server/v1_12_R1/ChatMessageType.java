/* Stand-in for the host's internals (stubs/): where a chat packet's text shows. */
package net.minecraft.server.v1_12_R1;

public enum ChatMessageType {
	CHAT, SYSTEM, GAME_INFO
}
