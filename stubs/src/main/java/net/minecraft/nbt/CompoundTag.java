// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
// Holds the two kinds of value that the mod stores, and writes them as bytes for a packet.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
	private final Map<String, Object> tags = new LinkedHashMap<>();

	public void putBoolean(String key, boolean value) {
		tags.put(key, value);
	}

	public void putDouble(String key, double value) {
		tags.put(key, value);
	}

	public boolean getBoolean(String key) {
		// A key that holds the other kind of value gives false or 0.0 here. Minecraft reads any
		// numeric tag instead, so a stored true would give 1.0 from getDouble.
		return tags.get(key) instanceof Boolean value && value;
	}

	public double getDouble(String key) {
		return tags.get(key) instanceof Double value ? value : 0.0;
	}

	/**
	 * Writes an entry count first and no end marker, unlike Minecraft's compound format, which
	 * ends with a zero byte; only this class's read can load it.
	 */
	public void write(DataOutput out) {
		try {
			out.writeInt(tags.size());
			for (Map.Entry<String, Object> tag : tags.entrySet()) {
				out.writeUTF(tag.getKey());
				if (tag.getValue() instanceof Boolean value) {
					out.writeByte(1);
					out.writeBoolean(value);
				} else {
					out.writeByte(6);
					out.writeDouble((Double) tag.getValue());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static CompoundTag read(DataInput in) {
		try {
			CompoundTag nbt = new CompoundTag();
			for (int i = in.readInt(); i > 0; i--) {
				String key = in.readUTF();
				nbt.tags.put(key, in.readByte() == 1 ? (Object) in.readBoolean() : (Object) in.readDouble());
			}
			return nbt;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public String toString() {
		return tags.toString();
	}
}
