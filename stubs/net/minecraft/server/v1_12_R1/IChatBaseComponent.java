/* Stand-in for the host's internals (stubs/): a chat text, read from its JSON form with Gson. */
package net.minecraft.server.v1_12_R1;

import com.google.gson.JsonParser;

public interface IChatBaseComponent {

	String toPlainText();

	class ChatSerializer {

		public static IChatBaseComponent a(String json) {
			String text = JsonParser.parseString(json).getAsJsonObject().get("text").getAsString();
			return () -> text;
		}
	}
}
