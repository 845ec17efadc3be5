// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private DataInputStream read;

	public interface Reader<T> extends Function<FriendlyByteBuf, T> {
	}

	public void writeNbt(CompoundTag nbt) {
		nbt.write(new DataOutputStream(written));
	}

	/**
	 * Sees only bytes written before the first read; later writes are never read, unlike
	 * Minecraft's buffer.
	 */
	public CompoundTag readNbt() {
		if (read == null)
			read = new DataInputStream(new ByteArrayInputStream(written.toByteArray()));
		return CompoundTag.read(read);
	}
}
