// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
	private final String namespace;
	private final List<DeferredHolder<? extends T>> holders = new ArrayList<>();

	private DeferredRegister(String namespace) {
		this.namespace = namespace;
	}

	/**
	 * This stub ignores the registry key.
	 */
	public static <T> DeferredRegister<T> create(ResourceLocation registry, String namespace) {
		return new DeferredRegister<>(namespace);
	}

	public <I extends T> DeferredHolder<I> register(String name, Supplier<? extends I> value) {
		DeferredHolder<I> holder = new DeferredHolder<>(new ResourceLocation(namespace, name), value);
		holders.add(holder);
		return holder;
	}

	/**
	 * This stub runs every factory at once and ignores the bus, whereas NeoForge fills holders
	 * during its registry event.
	 */
	public void register(IEventBus modEventBus) {
		holders.forEach(DeferredHolder::bind);
	}

	public static class DeferredHolder<T> implements Supplier<T> {
		private final ResourceLocation id;
		private final Supplier<? extends T> factory;
		private T value;

		private DeferredHolder(ResourceLocation id, Supplier<? extends T> factory) {
			this.id = id;
			this.factory = factory;
		}

		private void bind() {
			value = factory.get();
		}

		@Override
		public T get() {
			if (value == null)
				throw new NullPointerException("Registry object not present: " + id);
			return value;
		}
	}
}
