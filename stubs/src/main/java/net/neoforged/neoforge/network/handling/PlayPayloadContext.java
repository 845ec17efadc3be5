// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;

/**
 * Unlike NeoForge's context, this one carries no player or level.
 */
public record PlayPayloadContext(PacketFlow flow, WorkHandler workHandler, PacketHandler packetHandler) {
	public interface WorkHandler {
		CompletableFuture<Void> submitAsync(Runnable task);
	}

	public interface PacketHandler {
		void disconnect(Component reason);
	}
}
