/* Stand-in for the host's internals (stubs/): only so that the v1_8_R2 action bar compiles; the stand-in server runs v1_12_R1. */
package net.minecraft.server.v1_8_R2;

public interface IChatBaseComponent {

	class ChatSerializer {

		public static IChatBaseComponent a(String json) {
			throw new UnsupportedOperationException("the stand-in server runs v1_12_R1");
		}
	}
}
