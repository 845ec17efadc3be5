/*
 * Drives the mod through the Game host to check three things. The audiophile and head hunter
 * advancements need the whole item set and arrive only on a server tick. Queued server work runs
 * exactly once, when its countdown ends.
 */
package lorvonor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TickEvent;
import org.junit.jupiter.api.Test;

class LorvoNorModTest {
	private static final List<Item> DISCS = List.of(Items.MUSIC_DISC_13, Items.MUSIC_DISC_CAT, Items.MUSIC_DISC_BLOCKS, Items.MUSIC_DISC_CHIRP, Items.MUSIC_DISC_FAR, Items.MUSIC_DISC_MALL,
			Items.MUSIC_DISC_MELLOHI, Items.MUSIC_DISC_STAL, Items.MUSIC_DISC_STRAD, Items.MUSIC_DISC_WARD, Items.MUSIC_DISC_11, Items.MUSIC_DISC_WAIT, Items.MUSIC_DISC_OTHERSIDE,
			Items.MUSIC_DISC_5, Items.MUSIC_DISC_PIGSTEP, Items.MUSIC_DISC_RELIC);
	private static final List<Item> HEADS = List.of(Blocks.ZOMBIE_HEAD.asItem(), Blocks.WITHER_SKELETON_SKULL.asItem(), Blocks.SKELETON_SKULL.asItem(), Blocks.CREEPER_HEAD.asItem(),
			Blocks.DRAGON_HEAD.asItem(), Items.PIGLIN_HEAD);

	private static boolean completed(Game game, String id) {
		return game.player.getAdvancements().getOrStartProgress(game.server.getAdvancements().get(new ResourceLocation(id))).isDone();
	}

	/**
	 * In the first game every item is picked up before any tick, so the advancement must stay
	 * missing until one tick has passed. In the second game the first item is left out and each
	 * pickup gets its own tick, so one item short must never award it.
	 */
	private static void assertAwardedOnlyForAll(List<Item> items, String id) throws Exception {
		Game all = new Game();
		items.forEach(all::pickup);
		assertFalse(completed(all, id));
		all.tick();
		assertTrue(completed(all, id));
		Game allButOne = new Game();
		for (Item item : items.subList(1, items.size())) {
			allButOne.pickup(item);
			allButOne.tick();
		}
		assertFalse(completed(allButOne, id));
	}

	@Test
	void audiophileNeedsAllSixteenDiscs() throws Exception {
		assertAwardedOnlyForAll(DISCS, "advancement_unlocked:audiophile");
	}

	@Test
	void headHunterNeedsAllSixHeads() throws Exception {
		assertAwardedOnlyForAll(HEADS, "advancement_unlocked:head_hunter");
	}

	@Test
	void queuedWorkRunsOnceAtTheEndOfItsTick() throws Exception {
		new Game();
		int[] runs = {0};
		LorvoNorMod.queueServerWork(2, () -> runs[0]++);
		NeoForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
		NeoForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		assertEquals(0, runs[0]);
		NeoForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
		assertEquals(1, runs[0]);
		// A new Game ticks the shared static queue again; the count stays 1, which shows the
		// finished entry was removed rather than kept.
		new Game().tick();
		assertEquals(1, runs[0]);
	}
}
