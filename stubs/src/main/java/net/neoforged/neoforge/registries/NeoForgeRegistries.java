// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;

public class NeoForgeRegistries {
	public static class Keys {
		public static final ResourceLocation ATTACHMENT_TYPES = new ResourceLocation("neoforge", "attachment_types");
	}
}
