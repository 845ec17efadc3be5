// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public class EntityItemPickupEvent extends PlayerEvent {
	private final ItemEntity item;

	public EntityItemPickupEvent(Player player, ItemEntity item) {
		super(player);
		this.item = item;
	}

	public ItemEntity getItem() {
		return item;
	}
}
