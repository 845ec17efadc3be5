// Stands in for the host's API (Minecraft 1.20.4 with NeoForge 20.4): only what the mod calls.
package net.minecraft.server;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
	public AdvancementHolder get(ResourceLocation id) {
		// Reads the file on every call and keeps only the criteria names, whereas Minecraft looks
		// in advancements loaded at reload.
		InputStream json = getClass().getClassLoader().getResourceAsStream("data/" + id.getNamespace() + "/advancements/" + id.getPath() + ".json");
		if (json == null)
			return null;
		return new AdvancementHolder(id, List.copyOf(JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("criteria").keySet()));
	}
}
