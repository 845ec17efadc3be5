/*
 * Checks the per-player variables attached through PLAYER_VARIABLES. The client copy must match
 * the server copy after login and after a pickup, ignore serverbound sync packets, and report a
 * handling failure by disconnecting. A death clone resets only CakeHunger, while a non-death clone
 * keeps it, and saving then loading round-trips every field. The reflective helpers fields and
 * setEveryField let each check cover all public fields at once.
 */
package lorvonor.network;

import static lorvonor.network.LorvoNorModVariables.PLAYER_VARIABLES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import lorvonor.network.LorvoNorModVariables.PlayerVariables;
import lorvonor.network.LorvoNorModVariables.PlayerVariablesSyncMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.handling.PlayPayloadContext;
import org.junit.jupiter.api.Test;

class LorvoNorModVariablesTest {
	/**
	 * Reads the copy on the client player, so it throws NullPointerException while that player is
	 * null.
	 */
	private static Map<String, Object> client() throws Exception {
		return fields(Minecraft.getInstance().player.getData(PLAYER_VARIABLES));
	}

	/**
	 * The work handler runs each task at once on the calling thread, so handleData has finished
	 * when it returns; a disconnect stores its reason in slot 0 for the test to read.
	 */
	private static PlayPayloadContext context(PacketFlow flow, Component[] disconnected) {
		return new PlayPayloadContext(flow, task -> CompletableFuture.runAsync(task, Runnable::run), reason -> disconnected[0] = reason);
	}

	@Test
	void clientCopyFollowsTheServerOnlyThroughClientboundPackets() throws Exception {
		Game game = new Game();
		PlayerVariables server = game.player.getData(PLAYER_VARIABLES);
		server.BlocksPlaced = 7;
		// The login event is expected to send a full copy to the client, including BlocksPlaced 7.
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(game.player));
		assertEquals(fields(server), client());
		game.pickup(Items.MUSIC_DISC_CAT);
		assertTrue(Minecraft.getInstance().player.getData(PLAYER_VARIABLES).HasCatDisc);
		assertEquals(fields(server), client());

		Map<String, Object> before = client();
		Component[] disconnected = {null};
		// A sync packet that arrives serverbound, carrying fresh default values, must leave the
		// client copy untouched.
		PlayerVariablesSyncMessage.handleData(new PlayerVariablesSyncMessage(new PlayerVariables()), context(PacketFlow.SERVERBOUND, disconnected));
		assertEquals(before, client());

		// With no client player, applying the packet must fail, and the test expects that failure
		// back as a disconnect whose reason names NullPointerException.
		Minecraft.getInstance().player = null;
		PlayerVariablesSyncMessage.handleData(new PlayerVariablesSyncMessage(server), context(PacketFlow.CLIENTBOUND, disconnected));
		assertTrue(disconnected[0].getString().contains("NullPointerException"), disconnected[0].getString());
	}

	@Test
	void cloneKeepsEveryFieldButCakeHungerAfterDeath() throws Exception {
		Game game = new Game();
		PlayerVariables original = game.player.getData(PLAYER_VARIABLES);
		setEveryField(original);
		game.die();
		PlayerVariables afterDeath = game.player.getData(PLAYER_VARIABLES);
		// The respawned copy must have CakeHunger 0; copying the old value back lets the next line
		// check that every other field survived death.
		assertEquals(0, afterDeath.CakeHunger);
		afterDeath.CakeHunger = original.CakeHunger;
		assertEquals(fields(original), fields(afterDeath));

		// A clone that is not a death, here onto a player with fresh advancements, must carry
		// CakeHunger over unchanged.
		ServerPlayer returned = new ServerPlayer(game.server, new PlayerAdvancements());
		NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(returned, game.player, false));
		assertEquals(original.CakeHunger, returned.getData(PLAYER_VARIABLES).CakeHunger);
	}

	@Test
	void savedVariablesLoadBackAndMissingKeysLoadDefaults() throws Exception {
		PlayerVariables saved = new PlayerVariables();
		setEveryField(saved);
		PlayerVariables loaded = new PlayerVariables();
		loaded.deserializeNBT(saved.serializeNBT());
		assertEquals(fields(saved), fields(loaded));
		// An empty tag must give the same values as a new PlayerVariables, so no field may keep
		// its loaded value when its key is missing.
		loaded.deserializeNBT(new CompoundTag());
		assertEquals(fields(new PlayerVariables()), fields(loaded));
	}

	/**
	 * Only public fields are collected, keyed by name, so private state is never compared.
	 */
	private static Map<String, Object> fields(PlayerVariables variables) throws Exception {
		Map<String, Object> values = new HashMap<>();
		for (Field field : PlayerVariables.class.getFields())
			values.put(field.getName(), field.get(variables));
		return values;
	}

	/**
	 * Booleans become true, and every other public field gets 1, 2, 3 and so on in the order
	 * getFields lists them. For example, fields of type boolean, double, double become true, 1.0,
	 * 2.0. Distinct values make two swapped keys fail the comparison, and setDouble needs those
	 * fields to take a double.
	 */
	private static void setEveryField(PlayerVariables variables) throws Exception {
		int count = 0;
		for (Field field : PlayerVariables.class.getFields()) {
			if (field.getType() == boolean.class)
				field.setBoolean(variables, true);
			else
				field.setDouble(variables, ++count);
		}
	}
}
