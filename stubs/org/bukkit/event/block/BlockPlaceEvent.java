/* Stand-in for the host (stubs/): a player places a block. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {

	public BlockPlaceEvent(Block block, Player player) {
		super(block, player);
	}
}
