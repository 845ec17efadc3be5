// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.minecraft.world.item;

public class Items {
	/**
	 * Plain unregistered items told apart only by identity, unlike Minecraft's registered items
	 * with ids.
	 */
	public static final Item MUSIC_DISC_13 = new Item(), MUSIC_DISC_CAT = new Item(), MUSIC_DISC_BLOCKS = new Item(), MUSIC_DISC_CHIRP = new Item(), MUSIC_DISC_FAR = new Item(), MUSIC_DISC_MALL = new Item(),
			MUSIC_DISC_MELLOHI = new Item(), MUSIC_DISC_STAL = new Item(), MUSIC_DISC_STRAD = new Item(), MUSIC_DISC_WARD = new Item(), MUSIC_DISC_11 = new Item(), MUSIC_DISC_WAIT = new Item(),
			MUSIC_DISC_OTHERSIDE = new Item(), MUSIC_DISC_5 = new Item(), MUSIC_DISC_PIGSTEP = new Item(), MUSIC_DISC_RELIC = new Item(), PIGLIN_HEAD = new Item();
}
