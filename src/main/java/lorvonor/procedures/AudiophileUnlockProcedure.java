/*
 * Tracks which of sixteen music discs a player has picked up and grants the audiophile advancement
 * once all sixteen have been collected. The pickup handler passes the picked-up stack to a private
 * worker. The worker sets the matching per-player flag in the shared PLAYER_VARIABLES data and
 * calls syncPlayerVariables. It then queues a server task that reads all sixteen flags and, if
 * every one is true, awards each remaining criterion of the advancement. The flags persist on the
 * player, so the discs can be collected across many separate pickups.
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
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.player.EntityItemPickupEvent;

@Mod.EventBusSubscriber
public class AudiophileUnlockProcedure {
	@SubscribeEvent
	public static void onPickup(EntityItemPickupEvent event) {
		// Passes the stack held by the picked-up item entity, so the check sees the item type
		// being collected, and forwards the event itself.
		execute(event, event.getEntity().level(), event.getEntity(), event.getItem().getItem());
	}

	/**
	 * Entry point for callers that have no event object; it delegates with a null event.
	 */
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		execute(null, world, entity, itemstack);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity, ItemStack itemstack) {
		// Without this guard, a null entity would fail at the first getData call.
		if (entity == null)
			return;
		// Only players carry these flags, so other entities skip both the flag update and the
		// deferred award check.
		if (entity instanceof Player) {
			// A stack holds one item type, so this else-if chain sets at most one flag per call;
			// any other item matches no branch and leaves the flags unchanged.
			if ((itemstack).getItem() == Items.MUSIC_DISC_13) {
				{
					// Flags are only ever set to true, never cleared, so dropping a disc later
					// keeps it counted, and picking up the same disc again just rewrites true and
					// syncs again.
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).Has13Disc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_CAT) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasCatDisc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_BLOCKS) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasBlocksDisc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_CHIRP) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasChirpDisc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_FAR) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasFarDisc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_MALL) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasMallDisc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_MELLOHI) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasMellohiDisc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_STAL) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasStalDisc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_STRAD) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasStradDisc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_WARD) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasWardDisc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_11) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).Has11Disc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_WAIT) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasWaitDisc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_OTHERSIDE) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasOthersideDisc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_5) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).Has5Disc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_PIGSTEP) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasPigstepDisc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			} else if ((itemstack).getItem() == Items.MUSIC_DISC_RELIC) {
				{
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasRelicDisc = true;
					entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
				}
			}
			// The completion check runs after every player pickup, even for non-disc items; for
			// example, a player holding 15 of the 16 flags who picks up the Relic disc gets
			// HasRelicDisc set above, and then this check sees all 16 and awards the advancement.
			LorvoNorMod.queueServerWork(1, () -> {
				if (entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).Has13Disc == true && entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasCatDisc == true
						&& entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasBlocksDisc == true && entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasChirpDisc == true
						&& entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasFarDisc == true && entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasMallDisc == true
						&& entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasMellohiDisc == true && entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasStalDisc == true
						&& entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasStradDisc == true && entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasWardDisc == true
						&& entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).Has11Disc == true && entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasWaitDisc == true
						&& entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasOthersideDisc == true && entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).Has5Disc == true
						&& entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasPigstepDisc == true
						&& entity.getData(LorvoNorModVariables.PLAYER_VARIABLES).HasRelicDisc == true) {
					// Advancements can only be awarded through a ServerPlayer; for any other
					// Player object the check does nothing.
					if (entity instanceof ServerPlayer _player) {
						AdvancementHolder _adv = _player.server.getAdvancements().get(new ResourceLocation("advancement_unlocked:audiophile"));
						// If no advancement is registered under this id, the lookup returns null
						// and nothing is awarded.
						if (_adv != null) {
							AdvancementProgress _ap = _player.getAdvancements().getOrStartProgress(_adv);
							// Awarding every remaining criterion finishes the advancement in one
							// pass, however many criteria it defines; the isDone test skips
							// players who already have it.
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
