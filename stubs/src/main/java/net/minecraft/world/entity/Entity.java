// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
	public final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();
	/**
	 * Each entity gets its own new level, unlike Minecraft, where entities share the level they
	 * are in.
	 */
	private final Level level = new Level();

	public Level level() {
		return level;
	}

	@SuppressWarnings("unchecked")
	public <T> T getData(Supplier<AttachmentType<T>> type) {
		return (T) attachments.computeIfAbsent(type.get(), AttachmentType::create);
	}

	@SuppressWarnings("unchecked")
	public <T> T setData(Supplier<AttachmentType<T>> type, T data) {
		return (T) attachments.put(type.get(), data);
	}
}
