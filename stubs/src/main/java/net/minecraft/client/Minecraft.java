// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
	/**
	 * Exists from class load, whereas Minecraft has an instance only once its client has started.
	 */
	private static final Minecraft INSTANCE = new Minecraft();
	public LocalPlayer player;

	public static Minecraft getInstance() {
		return INSTANCE;
	}
}
