// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

/**
 * Takes no arguments, unlike Minecraft's client player, which needs the client, level and
 * connection.
 */
public class LocalPlayer extends Player {
}
