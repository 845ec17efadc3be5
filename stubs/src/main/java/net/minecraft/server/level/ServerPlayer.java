// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final MinecraftServer server;
	private final PlayerAdvancements advancements;

	/**
	 * Takes its advancements from the caller, where Minecraft gets them from the server's player
	 * list.
	 */
	public ServerPlayer(MinecraftServer server, PlayerAdvancements advancements) {
		this.server = server;
		this.advancements = advancements;
	}

	public PlayerAdvancements getAdvancements() {
		return advancements;
	}
}
