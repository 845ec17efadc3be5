// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
	public final Map<AdvancementHolder, AdvancementProgress> progress = new LinkedHashMap<>();

	public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
		return progress.computeIfAbsent(advancement, holder -> new AdvancementProgress(holder.criteria()));
	}

	/**
	 * Only records the criterion; Minecraft also grants rewards and announces completion.
	 */
	public boolean award(AdvancementHolder advancement, String criterion) {
		return getOrStartProgress(advancement).grantProgress(criterion);
	}
}
