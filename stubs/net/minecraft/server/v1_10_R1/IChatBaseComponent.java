/* Stand-in for the host's internals (stubs/): only so that the v1_10_R1 action bar compiles; the stand-in server runs v1_12_R1. */
package net.minecraft.server.v1_10_R1;

public interface IChatBaseComponent {

	class ChatSerializer {

		public static IChatBaseComponent a(String json) {
			throw new UnsupportedOperationException("the stand-in server runs v1_12_R1");
		}
	}
}
