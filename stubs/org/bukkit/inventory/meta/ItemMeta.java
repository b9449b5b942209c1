/* Stand-in for the host (stubs/): an item's display name, lore and unbreakable flag. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;

public class ItemMeta implements Cloneable {

	public class Spigot {

		public void setUnbreakable(boolean value) {
			unbreakable = value;
		}
	}

	private String displayName;
	private List<String> lore;
	private boolean unbreakable;

	/** The meta a new stack of that material gets. */
	public static ItemMeta forType(Material type) {
		if (type == Material.WRITTEN_BOOK) {
			return new BookMeta();
		}
		return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object other) {
		if (other == null || other.getClass() != getClass()) {
			return false;
		}
		ItemMeta meta = (ItemMeta) other;
		// Unbreakable is left out of equality here, so stacks that differ only in it count as
		// similar, while in Bukkit that flag makes the metas unequal.
		return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore);
	}
}
