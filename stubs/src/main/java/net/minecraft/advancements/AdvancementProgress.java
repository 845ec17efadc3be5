// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AdvancementProgress {
	private final List<String> remaining;

	public AdvancementProgress(Collection<String> criteria) {
		remaining = new ArrayList<>(criteria);
	}

	/**
	 * Needs every criterion here, while Minecraft tests the advancement's requirement groups.
	 */
	public boolean isDone() {
		return remaining.isEmpty();
	}

	public Iterable<String> getRemainingCriteria() {
		return new ArrayList<>(remaining);
	}

	public boolean grantProgress(String criterion) {
		return remaining.remove(criterion);
	}
}
