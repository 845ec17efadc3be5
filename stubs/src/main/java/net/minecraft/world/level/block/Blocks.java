// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.minecraft.world.level.block;

public class Blocks {
	public static final Block ZOMBIE_HEAD = new Block(), WITHER_SKELETON_SKULL = new Block(), SKELETON_SKULL = new Block(), CREEPER_HEAD = new Block(), DRAGON_HEAD = new Block();
}
