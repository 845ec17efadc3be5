/*
 * Lets the rest of the mod register network payloads and delay work by server ticks.
 * addNetworkMessage collects reader and handler pairs in a static list. registerNetworking hands
 * that list to the registrar when the mod bus fires RegisterPayloadHandlerEvent, so every message
 * must be added before that event. queueServerWork puts an action in a shared static queue. The
 * instance registered on NeoForge.EVENT_BUS counts each entry down at every tick end and runs the
 * entry once its count reaches zero.
 */
package lorvonor;

import lorvonor.network.LorvoNorModVariables;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlerEvent;
import net.neoforged.neoforge.network.handling.IPlayPayloadHandler;
import net.neoforged.neoforge.network.registration.IPayloadRegistrar;

@Mod(LorvoNorMod.MODID)
public class LorvoNorMod {
	public static final String MODID = "advancement_unlocked";
	private static final List<NetworkMessage<?>> MESSAGES = new ArrayList<>();
	private static final Queue<ServerWork> WORK_QUEUE = new ConcurrentLinkedQueue<>();

	public LorvoNorMod(IEventBus modEventBus) {
		LorvoNorModVariables.ATTACHMENT_TYPES.register(modEventBus);
		modEventBus.addListener(RegisterPayloadHandlerEvent.class, LorvoNorMod::registerNetworking);
		// The instance is registered, not the class, because tick is an instance method; without
		// this line no queued work would ever run.
		NeoForge.EVENT_BUS.register(this);
	}

	private record NetworkMessage<T extends CustomPacketPayload>(ResourceLocation id, FriendlyByteBuf.Reader<T> reader, IPlayPayloadHandler<T> handler) {
		private void registerOn(IPayloadRegistrar registrar) {
			registrar.play(id, reader, handler);
		}
	}

	public static <T extends CustomPacketPayload> void addNetworkMessage(ResourceLocation id, FriendlyByteBuf.Reader<T> reader, IPlayPayloadHandler<T> handler) {
		MESSAGES.add(new NetworkMessage<>(id, reader, handler));
	}

	private static void registerNetworking(RegisterPayloadHandlerEvent event) {
		IPayloadRegistrar registrar = event.registrar(MODID);
		MESSAGES.forEach(message -> message.registerOn(registrar));
	}

	private static class ServerWork {
		private final Runnable action;
		private int ticksLeft;

		private ServerWork(Runnable action, int ticksLeft) {
			this.action = action;
			this.ticksLeft = ticksLeft;
		}
	}

	/**
	 * The count is checked after decrementing, so a tick of 1, 0 or below runs at the next tick
	 * end, and 2 waits for a second end.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		WORK_QUEUE.add(new ServerWork(action, tick));
	}

	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			List<ServerWork> due = new ArrayList<>();
			for (ServerWork work : WORK_QUEUE)
				if (--work.ticksLeft <= 0)
					due.add(work);
			// Due entries leave the queue before any of them runs, so each runs at most once, and
			// work queued by an action waits for a later tick.
			WORK_QUEUE.removeAll(due);
			due.forEach(work -> work.action.run());
		}
	}
}
