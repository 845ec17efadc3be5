// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
// Hands each payload, written out and read back, to its handler on this machine's one client.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlerEvent;
import net.neoforged.neoforge.network.handling.PlayPayloadContext;

public class PacketDistributor {
	public static final PacketDistributor PLAYER = new PacketDistributor();

	/**
	 * Ignores the player; every target delivers to the one local handler.
	 */
	public PacketTarget with(ServerPlayer player) {
		return new PacketTarget();
	}

	public static class PacketTarget {
		public void send(CustomPacketPayload... payloads) {
			for (CustomPacketPayload payload : payloads)
				deliver(payload, RegisterPayloadHandlerEvent.PLAY.get(payload.id()));
		}

		private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, RegisterPayloadHandlerEvent.Registered<T> registered) {
			if (registered == null)
				throw new IllegalStateException("Unknown payload " + payload.id());
			FriendlyByteBuf buffer = new FriendlyByteBuf();
			payload.write(buffer);
			// The handler runs at once on the calling thread with a clientbound context, where
			// NeoForge sends the bytes over that player's connection.
			registered.handler().handle(registered.reader().apply(buffer), new PlayPayloadContext(PacketFlow.CLIENTBOUND, task -> CompletableFuture.runAsync(task, Runnable::run),
					reason -> System.err.println("Client disconnected: " + reason.getString())));
		}
	}
}
