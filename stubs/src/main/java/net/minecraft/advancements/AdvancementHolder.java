// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.minecraft.advancements;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds the criterion names directly, where Minecraft's holder wraps an Advancement value.
 */
public record AdvancementHolder(ResourceLocation id, List<String> criteria) {
}
