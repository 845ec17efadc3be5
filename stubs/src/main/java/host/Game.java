// Stands in for the host: loads the mod as NeoForge does and plays it as a Minecraft server with one player.
package host;

import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.event.TickEvent;
import net.neoforged.neoforge.event.entity.player.EntityItemPickupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlerEvent;

public class Game {
	private static boolean loaded;
	public final MinecraftServer server = new MinecraftServer();
	public ServerPlayer player = new ServerPlayer(server, new PlayerAdvancements());

	public Game() throws Exception {
		if (!loaded)
			load();
		loaded = true;
		Minecraft.getInstance().player = new LocalPlayer();
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	/**
	 * NeoForge also fires registry and other lifecycle events on the mod bus, but this loader
	 * posts only common setup and payload registration, in that order.
	 */
	private static void load() throws Exception {
		URI toml = Game.class.getClassLoader().getResource("META-INF/mods.toml").toURI();
		if (toml.getScheme().equals("jar"))
			FileSystems.newFileSystem(toml, Map.of());
		Path descriptor = Path.of(toml);
		Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(descriptor));
		Path root = descriptor.getParent().getParent();
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
				classes.add(Class.forName(root.relativize(file).toString().replace(".class", "").replace(root.getFileSystem().getSeparator(), "."), false, Game.class.getClassLoader()));
		}
		IEventBus modBus = BusBuilder.builder().build();
		modId.find();
		for (Class<?> type : classes)
			if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId.group(1)))
				type.getConstructor(IEventBus.class).newInstance(modBus);
		// Subscriber classes are registered whatever their side or mod id, both of which NeoForge
		// checks.
		for (Class<?> type : classes)
			if (type.isAnnotationPresent(Mod.EventBusSubscriber.class))
				(type.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new RegisterPayloadHandlerEvent());
	}

	public void pickup(Item item) {
		NeoForge.EVENT_BUS.post(new EntityItemPickupEvent(player, new ItemEntity(new ItemStack(item))));
	}

	public void tick() {
		NeoForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		NeoForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
	}

	public void die() {
		ServerPlayer respawned = new ServerPlayer(server, player.getAdvancements());
		NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, true));
		player = respawned;
		Minecraft.getInstance().player = new LocalPlayer();
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
	}

	private static Item item(String name) {
		for (Class<?> type : List.of(Items.class, Blocks.class)) {
			try {
				Object found = type.getField(name.toUpperCase()).get(null);
				return found instanceof Block block ? block.asItem() : (Item) found;
			} catch (ReflectiveOperationException e) {
			}
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
		Game game = new Game();
		for (String arg : args) {
			Item item = item(arg);
			if (arg.equals("die")) {
				game.die();
			} else if (item == null) {
				System.out.println("No item named " + arg + ", skipped");
			} else {
				game.pickup(item);
				game.tick();
			}
		}
		print("Server player", game.player);
		print("Client player", Minecraft.getInstance().player);
		game.player.getAdvancements().progress.forEach((advancement, progress) -> {
			if (progress.isDone())
				System.out.println("Completed " + advancement.id());
		});
	}

	private static void print(String who, Entity entity) {
		for (Object attachment : entity.attachments.values())
			if (attachment instanceof INBTSerializable<?> saved)
				System.out.println(who + ": " + saved.serializeNBT());
	}
}
