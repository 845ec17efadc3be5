// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
}
