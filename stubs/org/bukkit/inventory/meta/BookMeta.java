/* Stand-in for the host (stubs/): a written book's title, author and pages. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class BookMeta extends ItemMeta {

	private String title;
	private String author;
	private List<String> pages = new ArrayList<>();

	public boolean setTitle(String title) {
		this.title = title;
		return true;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setPages(List<String> pages) {
		this.pages = new ArrayList<>(pages);
	}
}
