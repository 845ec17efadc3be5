/*
 * Records which of six mob heads or skulls a player has picked up and grants the head_hunter
 * advancement once all six have been collected. Each pickup sets the matching flag in the player's
 * PLAYER_VARIABLES data and syncs it. A queued server task then checks all six flags and awards
 * every remaining criterion once they are all true.
 */
package lorvonor.procedures;

import lorvonor.LorvoNorMod;
import lorvonor.network.LorvoNorModVariables;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.player.EntityItemPickupEvent;

/**
 * Registers onPickup with the event bus so it runs on every item pickup.
 */
@Mod.EventBusSubscriber
public class HeadStorageProcedure {
	@SubscribeEvent
	public static void onPickup(EntityItemPickupEvent event) {
		execute(event, event.getEntity().level(), event.getEntity(), event.getItem().getItem());
	}

	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		execute(null, world, entity, itemstack);
	}

	/**
	 * Follows the same flow as the disc tracker: guard, set one flag, then run the deferred
	 * all-flags check.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			// Most heads are compared through their block's item form via asItem(), while the
			// piglin head is compared against Items directly; both forms yield the Item that the
			// stack holds.
			if ((itemstack).getItem() == (Blocks.ZOMBIE_HEAD.asItem())) {
				{
					// The flag is only ever set to true and never reset, so heads can be gathered
					// over time in any order.
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasZombieHead = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == (Blocks.WITHER_SKELETON_SKULL.asItem())) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasWitherHead = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == (Blocks.SKELETON_SKULL.asItem())) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasSkeletonHead = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == (Blocks.CREEPER_HEAD.asItem())) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasCreeperHead = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == (Blocks.DRAGON_HEAD.asItem())) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasDragonHead = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.PIGLIN_HEAD) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasPiglinHead = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			}
			// Runs after every player pickup, even for non-head items; a player holding five heads
			// who picks up a piglin head gets that flag set above and is awarded here.
			LorvoNorMod.queueServerWork(1, () -> {
				if (entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasCreeperHead == true && entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasSkeletonHead == true
						&& entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasWitherHead == true && entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasDragonHead == true
						&& entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasPiglinHead == true && entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasZombieHead == true) {
					if (entity instanceof ServerPlayer _player) {
						// A missing advancement id yields null, which skips the award.
						AdvancementHolder _adv = _player.server.getAdvancements().get(new ResourceLocation("advancement_unlocked:head_hunter"));
						if (_adv != null) {
							AdvancementProgress _ap = _player.getAdvancements().getOrStartProgress(_adv);
							// Each remaining criterion is awarded, which completes the advancement
							// in one pass; players who already have it are skipped.
							if (!_ap.isDone()) {
								for (String criterion : _ap.getRemainingCriteria())
									_player.getAdvancements().award(_adv, criterion);
							}
						}
					}
				}
			});
		}
	}
}
