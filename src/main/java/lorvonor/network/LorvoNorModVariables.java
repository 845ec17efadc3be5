/*
 * Keeps a fixed set of per-player flags and counters as a NeoForge data attachment that is saved
 * with the player, carried across player cloning and mirrored to that player's client. On the
 * server, login, respawn and dimension-change events call syncPlayerVariables, which sends a
 * PlayerVariablesSyncMessage holding the whole state as NBT. The client rebuilds a PlayerVariables
 * from the buffer, and handleData copies it into the local player's attachment on the main thread.
 * The attachment type and the payload id must both be registered before any of this can run.
 */
package lorvonor.network;

import lorvonor.LorvoNorMod;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.PlayPayloadContext;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class LorvoNorModVariables {
	/**
	 * Ids created here take the "advancement_unlocked" namespace given as the second argument, the
	 * same namespace used by the sync message ID below.
	 */
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "advancement_unlocked");
	/**
	 * serializable ties saving and loading to PlayerVariables.serializeNBT and deserializeNBT, and
	 * the factory gives each player a fresh all-default instance the first time getData is called
	 * for it.
	 */
	public static final Supplier<AttachmentType<PlayerVariables>> PLAYER_VARIABLES = ATTACHMENT_TYPES.register("player_variables", () -> AttachmentType.serializable(() -> new PlayerVariables()).build());

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Pairs the payload id with its buffer-reading constructor and its handler, so incoming
		// packets with this id are decoded by PlayerVariablesSyncMessage(FriendlyByteBuf) and
		// passed to handleData.
		LorvoNorMod.addNetworkMessage(PlayerVariablesSyncMessage.ID, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handleData);
	}

	/**
	 * With no bus argument this nested class listens on the game event bus, where player events
	 * are posted, unlike the outer class, which listens on the mod bus for setup.
	 */
	@Mod.EventBusSubscriber
	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			// The check skips client-side players, so only the server sends state, and it always
			// sends the full object.
			if (event.getEntity() instanceof ServerPlayer player)
				player.getData(PLAYER_VARIABLES).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
			// Runs after Clone has placed the copied variables on the new entity, so the client
			// receives the values that survived.
			if (event.getEntity() instanceof ServerPlayer player)
				player.getData(PLAYER_VARIABLES).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
			// Resends the full state so the client copy matches the server after the move between
			// dimensions.
			if (event.getEntity() instanceof ServerPlayer player)
				player.getData(PLAYER_VARIABLES).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			// getOriginal is the entity being replaced; its values are copied field by field into
			// a new object instead of sharing the old instance.
			PlayerVariables original = event.getOriginal().getData(PLAYER_VARIABLES);
			PlayerVariables clone = new PlayerVariables();
			clone.HasCreeperHead = original.HasCreeperHead;
			clone.HasSkeletonHead = original.HasSkeletonHead;
			clone.HasWitherHead = original.HasWitherHead;
			clone.HasDragonHead = original.HasDragonHead;
			clone.HasPiglinHead = original.HasPiglinHead;
			clone.HasZombieHead = original.HasZombieHead;
			clone.Has13Disc = original.Has13Disc;
			clone.HasCatDisc = original.HasCatDisc;
			clone.HasBlocksDisc = original.HasBlocksDisc;
			clone.HasChirpDisc = original.HasChirpDisc;
			clone.HasFarDisc = original.HasFarDisc;
			clone.HasMallDisc = original.HasMallDisc;
			clone.HasMellohiDisc = original.HasMellohiDisc;
			clone.HasStalDisc = original.HasStalDisc;
			clone.HasStradDisc = original.HasStradDisc;
			clone.HasWardDisc = original.HasWardDisc;
			clone.Has11Disc = original.Has11Disc;
			clone.HasWaitDisc = original.HasWaitDisc;
			clone.HasOthersideDisc = original.HasOthersideDisc;
			clone.Has5Disc = original.Has5Disc;
			clone.HasPigstepDisc = original.HasPigstepDisc;
			clone.HasRelicDisc = original.HasRelicDisc;
			clone.BlocksPlaced = original.BlocksPlaced;
			clone.BlocksBroken = original.BlocksBroken;
			clone.VillagerOverworld = original.VillagerOverworld;
			clone.VillagerNether = original.VillagerNether;
			clone.VillagerEnd = original.VillagerEnd;
			// Every field except CakeHunger survives death. CakeHunger is copied only when the
			// clone is not caused by death; after a death it stays at the new instance's default
			// of 0.
			if (!event.isWasDeath()) {
				clone.CakeHunger = original.CakeHunger;
			}
			// Replaces whatever attachment the new entity already had, so a field added to
			// PlayerVariables but not copied above falls back to its default.
			event.getEntity().setData(PLAYER_VARIABLES, clone);
		}
	}

	/**
	 * Holds the variables as public mutable fields. The three counters are doubles, and all other
	 * fields are booleans defaulting to false.
	 */
	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		public boolean HasCreeperHead = false;
		public boolean HasSkeletonHead = false;
		public boolean HasWitherHead = false;
		public boolean HasDragonHead = false;
		public boolean HasPiglinHead = false;
		public boolean HasZombieHead = false;
		public boolean Has13Disc = false;
		public boolean HasCatDisc = false;
		public boolean HasBlocksDisc = false;
		public boolean HasChirpDisc = false;
		public boolean HasFarDisc = false;
		public boolean HasMallDisc = false;
		public boolean HasMellohiDisc = false;
		public boolean HasStalDisc = false;
		public boolean HasStradDisc = false;
		public boolean HasWardDisc = false;
		public boolean Has11Disc = false;
		public boolean HasWaitDisc = false;
		public boolean HasOthersideDisc = false;
		public boolean Has5Disc = false;
		public boolean HasPigstepDisc = false;
		public boolean HasRelicDisc = false;
		public double CakeHunger = 0;
		public double BlocksPlaced = 0;
		public double BlocksBroken = 0;
		public boolean VillagerOverworld = false;
		public boolean VillagerNether = false;
		public boolean VillagerEnd = false;

		@Override
		public CompoundTag serializeNBT() {
			// Each key matches its field name, and deserializeNBT must read the same keys, or
			// values are lost on save and sync.
			CompoundTag nbt = new CompoundTag();
			nbt.putBoolean("HasCreeperHead", HasCreeperHead);
			nbt.putBoolean("HasSkeletonHead", HasSkeletonHead);
			nbt.putBoolean("HasWitherHead", HasWitherHead);
			nbt.putBoolean("HasDragonHead", HasDragonHead);
			nbt.putBoolean("HasPiglinHead", HasPiglinHead);
			nbt.putBoolean("HasZombieHead", HasZombieHead);
			nbt.putBoolean("Has13Disc", Has13Disc);
			nbt.putBoolean("HasCatDisc", HasCatDisc);
			nbt.putBoolean("HasBlocksDisc", HasBlocksDisc);
			nbt.putBoolean("HasChirpDisc", HasChirpDisc);
			nbt.putBoolean("HasFarDisc", HasFarDisc);
			nbt.putBoolean("HasMallDisc", HasMallDisc);
			nbt.putBoolean("HasMellohiDisc", HasMellohiDisc);
			nbt.putBoolean("HasStalDisc", HasStalDisc);
			nbt.putBoolean("HasStradDisc", HasStradDisc);
			nbt.putBoolean("HasWardDisc", HasWardDisc);
			nbt.putBoolean("Has11Disc", Has11Disc);
			nbt.putBoolean("HasWaitDisc", HasWaitDisc);
			nbt.putBoolean("HasOthersideDisc", HasOthersideDisc);
			nbt.putBoolean("Has5Disc", Has5Disc);
			nbt.putBoolean("HasPigstepDisc", HasPigstepDisc);
			nbt.putBoolean("HasRelicDisc", HasRelicDisc);
			nbt.putDouble("CakeHunger", CakeHunger);
			nbt.putDouble("BlocksPlaced", BlocksPlaced);
			nbt.putDouble("BlocksBroken", BlocksBroken);
			nbt.putBoolean("VillagerOverworld", VillagerOverworld);
			nbt.putBoolean("VillagerNether", VillagerNether);
			nbt.putBoolean("VillagerEnd", VillagerEnd);
			return nbt;
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {
			// CompoundTag getters return false or 0.0 for a missing key, so a save or packet
			// without a key leaves that field at its default.
			HasCreeperHead = nbt.getBoolean("HasCreeperHead");
			HasSkeletonHead = nbt.getBoolean("HasSkeletonHead");
			HasWitherHead = nbt.getBoolean("HasWitherHead");
			HasDragonHead = nbt.getBoolean("HasDragonHead");
			HasPiglinHead = nbt.getBoolean("HasPiglinHead");
			HasZombieHead = nbt.getBoolean("HasZombieHead");
			Has13Disc = nbt.getBoolean("Has13Disc");
			HasCatDisc = nbt.getBoolean("HasCatDisc");
			HasBlocksDisc = nbt.getBoolean("HasBlocksDisc");
			HasChirpDisc = nbt.getBoolean("HasChirpDisc");
			HasFarDisc = nbt.getBoolean("HasFarDisc");
			HasMallDisc = nbt.getBoolean("HasMallDisc");
			HasMellohiDisc = nbt.getBoolean("HasMellohiDisc");
			HasStalDisc = nbt.getBoolean("HasStalDisc");
			HasStradDisc = nbt.getBoolean("HasStradDisc");
			HasWardDisc = nbt.getBoolean("HasWardDisc");
			Has11Disc = nbt.getBoolean("Has11Disc");
			HasWaitDisc = nbt.getBoolean("HasWaitDisc");
			HasOthersideDisc = nbt.getBoolean("HasOthersideDisc");
			Has5Disc = nbt.getBoolean("Has5Disc");
			HasPigstepDisc = nbt.getBoolean("HasPigstepDisc");
			HasRelicDisc = nbt.getBoolean("HasRelicDisc");
			CakeHunger = nbt.getDouble("CakeHunger");
			BlocksPlaced = nbt.getDouble("BlocksPlaced");
			BlocksBroken = nbt.getDouble("BlocksBroken");
			VillagerOverworld = nbt.getBoolean("VillagerOverworld");
			VillagerNether = nbt.getBoolean("VillagerNether");
			VillagerEnd = nbt.getBoolean("VillagerEnd");
		}

		public void syncPlayerVariables(Entity entity) {
			// Only a server player has a connection to send to, and the packet goes only to that
			// player, not to others watching them.
			if (entity instanceof ServerPlayer serverPlayer)
				PacketDistributor.PLAYER.with(serverPlayer).send(new PlayerVariablesSyncMessage(this));
		}
	}

	public record PlayerVariablesSyncMessage(PlayerVariables data) implements CustomPacketPayload {
		/**
		 * Must equal the id passed to addNetworkMessage in init so that incoming packets reach
		 * this decoder.
		 */
		public static final ResourceLocation ID = new ResourceLocation("advancement_unlocked", "player_variables_sync");

		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			// Starts from an all-default instance and then overwrites every field from the NBT
			// read off the buffer.
			this(new PlayerVariables());
			data.deserializeNBT(buffer.readNbt());
		}

		@Override
		public void write(final FriendlyByteBuf buffer) {
			// Writes the entire state each time, with no deltas.
			buffer.writeNbt(data.serializeNBT());
		}

		@Override
		public ResourceLocation id() {
			return ID;
		}

		public static void handleData(final PlayerVariablesSyncMessage message, final PlayPayloadContext context) {
			// Ignores server-bound copies, so a client cannot overwrite server data through this
			// payload.
			if (context.flow() == PacketFlow.CLIENTBOUND && message.data != null) {
				// The copy is queued onto the client's main thread, because the local player is
				// read and changed there rather than on the network thread.
				context.workHandler().submitAsync(() -> {
					// Serializing and deserializing updates the client's existing attachment in
					// place instead of replacing it with the received object.
					Minecraft.getInstance().player.getData(PLAYER_VARIABLES).deserializeNBT(message.data.serializeNBT());
				}).exceptionally(e -> {
					// Any exception during the copy disconnects the client, using the exception's
					// message as the reason.
					context.packetHandler().disconnect(Component.literal(e.getMessage()));
					return null;
				});
			}
		}
	}
}
