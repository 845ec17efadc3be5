// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

@FunctionalInterface
public interface IPlayPayloadHandler<T extends CustomPacketPayload> {
	void handle(T payload, PlayPayloadContext context);
}
