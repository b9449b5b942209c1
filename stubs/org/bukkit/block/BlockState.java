/* Stand-in for the host (stubs/): a snapshot of a block, written back by update(). */
package org.bukkit.block;

public class BlockState {

	protected final Block block;
	protected final org.bukkit.Material type;

	BlockState(Block block) {
		this.block = block;
		this.type = block.getType();
	}

	public boolean update() {
		return update(false);
	}

	/** Without force nothing is written once the block has become another type. */
	public boolean update(boolean force) {
		if (block.getType() != type) {
			if (!force) {
				return false;
			}
			block.setType(type);
		}
		return true;
	}
}
