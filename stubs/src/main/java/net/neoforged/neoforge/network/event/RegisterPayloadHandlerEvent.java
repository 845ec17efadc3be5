// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.neoforged.neoforge.network.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.handling.IPlayPayloadHandler;
import net.neoforged.neoforge.network.registration.IPayloadRegistrar;

public class RegisterPayloadHandlerEvent extends Event {
	/**
	 * Unlike NeoForge's event, which has no such map, every registrar writes here whatever its
	 * namespace, and a repeated id overwrites the earlier entry.
	 */
	public static final Map<ResourceLocation, Registered<?>> PLAY = new HashMap<>();

	public record Registered<T extends CustomPacketPayload>(FriendlyByteBuf.Reader<T> reader, IPlayPayloadHandler<T> handler) {
	}

	public IPayloadRegistrar registrar(String namespace) {
		return new IPayloadRegistrar() {
			@Override
			public <T extends CustomPacketPayload> IPayloadRegistrar play(ResourceLocation id, FriendlyByteBuf.Reader<T> reader, IPlayPayloadHandler<T> handler) {
				PLAY.put(id, new Registered<>(reader, handler));
				return this;
			}
		};
	}
}
