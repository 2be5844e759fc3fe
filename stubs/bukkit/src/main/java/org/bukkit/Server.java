package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the game server, which no registry serves; it is its own plugin manager and scheduler.
 * It loads plugins by their plugin.yml and reads console lines that stand for what players do.
 */
public class Server {
	private final File folder;
	private final World world = new World();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Consumer<Event>> handlers = new ArrayList<>();
	private List<Runnable> tasks = new ArrayList<>();

	public Server(File folder) {
		this.folder = folder;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%n");
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null;)
			try {
				String shown = line.isBlank() ? null : server.command(line);
				if (shown != null)
					System.out.println(shown);
			} catch (RuntimeException e) {
				System.out.println("Bad line '" + line + "': " + e);
			}
		server.disable();
	}

	/** Creates the main class that the loader's plugin.yml names, and enables it. */
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		String name = (String) yml.get("name");
		Class<?> main = loader.loadClass((String) yml.get("main"));
		JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(name), new File(folder, "plugins/" + name));
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void disable() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	/** Runs one console line, then the scheduled tasks, tick by tick; returns what show prints. */
	public String command(String line) {
		String[] word = line.trim().split("\\s+");
		Block block = world.getBlockAt(
				new Location(Integer.parseInt(word[1]), Integer.parseInt(word[2]), Integer.parseInt(word[3])));
		switch (word[0]) {
		case "place" -> {
			block.setTypeId(Material.valueOf(word[4]).getId());
			block.setData(word.length > 5 ? Byte.parseByte(word[5]) : 0);
			callEvent(new BlockPlaceEvent(block));
		}
		case "power" -> {
			block.setBlockPower(Integer.parseInt(word[4]));
			callEvent(new BlockPhysicsEvent(block, block.getTypeId()));
			for (BlockFace face : BlockFace.values())
				callEvent(new BlockPhysicsEvent(block.getRelative(face), block.getTypeId()));
		}
		case "retract" -> { // after the event the head cell is cleared and the piston no longer extended
			callEvent(new BlockPistonRetractEvent(block));
			block.getRelative(BlockFace.values()[block.getData() & 7]).setTypeId(0);
			block.setData((byte) (block.getData() & 7));
		}
		case "item" -> block.getInventory().addItem(new ItemStack(Material.valueOf(word[4]), Integer.parseInt(word[5])));
		case "show" -> {
			return block.getType() + " " + block.getData() + (block.getInventory() == null ? ""
					: " " + Arrays.stream(block.getInventory().getContents()).filter(Objects::nonNull).toList());
		}
		default -> throw new IllegalArgumentException("unknown command " + word[0]);
		}
		while (!tasks.isEmpty()) {
			List<Runnable> due = tasks;
			tasks = new ArrayList<>();
			due.forEach(Runnable::run);
		}
		return null;
	}

	/**
	 * Returns the server itself where Bukkit returns a separate PluginManager; getScheduler does
	 * the same in place of the BukkitScheduler.
	 */
	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	/**
	 * The plugin argument is ignored and handlers run in registration order, whereas Bukkit groups
	 * them by plugin and runs them by priority.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(event -> {
					if (method.getParameterTypes()[0].isInstance(event))
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							throw new RuntimeException(e);
						}
				});
	}

	public void callEvent(Event event) {
		handlers.forEach(handler -> handler.accept(event));
	}

	/**
	 * Bukkit runs the task on the next tick and returns its id; here nothing is returned, and
	 * command runs the task as soon as its line is done.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task) {
		tasks.add(task);
	}
}
