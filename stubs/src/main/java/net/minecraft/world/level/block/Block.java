// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;

public class Block {
	private final Item item = new Item();

	public Item asItem() {
		return item;
	}
}
