// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
	private final ItemStack item;

	public ItemEntity(ItemStack item) {
		this.item = item;
	}

	public ItemStack getItem() {
		return item;
	}
}
