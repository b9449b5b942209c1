/* Stand-in for the host's internals (stubs/): only so that the v1_13_R1 action bar compiles; the stand-in server runs v1_12_R1. */
package net.minecraft.server.v1_13_R1;

public enum ChatMessageType {
	CHAT, SYSTEM, GAME_INFO
}
