// Stand-in of a Minecraft server for ServerPoints, not the game: it loads each plugin jar in plugins/ from
// its plugin.yml, then turns console lines (README) into commands and Bukkit events, and prints what
// players receive and what the plugins do to the world.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.HorseJumpEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ScoreboardManager {
	final PrintStream out;
	final StandInWorld world = new StandInWorld(this);
	final Set<String> ops = new HashSet<>();
	private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public void sendMessage(String message) {
			out.println("[console] " + message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	private static class PluginCommand extends Command {
		private final JavaPlugin plugin;
		private final String usage;

		PluginCommand(String name, JavaPlugin plugin, String usage) {
			super(name);
			this.plugin = plugin;
			this.usage = usage;
		}
	}

	public StandInServer(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(System.out);
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.line(line)) {
		}
		server.stop();
	}

	// Loads a plugin jar (or class folder) as a server does: reads its plugin.yml, creates its main class,
	// hands it this server and its data folder plugins/<name>/, takes its commands and enables it.
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File("plugins", (String) description.get("name")));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getKey(), plugin, (String) command.getValue().get("usage")));
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		plugins.clear();
	}

	// Carries out one console line (README); false after "stop".
	public boolean line(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].startsWith("/")) {
				command(console, words);
			} else if (words.length > 1 && words[1].startsWith("/")) {
				command(player(words[0]), Arrays.copyOfRange(words, 1, words.length));
			} else {
				switch (words[0]) {
				case "":
					break;
				case "join":
					StandInPlayer joining = new StandInPlayer(this, words[1]);
					online.put(words[1], joining);
					out.println(words[1] + " joined the game");
					call(new PlayerJoinEvent(joining));
					break;
				case "quit":
					call(new PlayerQuitEvent(player(words[1])));
					online.remove(words[1]);
					out.println(words[1] + " left the game");
					break;
				case "op":
					ops.add(words[1]);
					break;
				case "kill":
					StandInPlayer victim = player(words[1]);
					victim.killer = words.length > 2 ? getPlayer(words[2]) : null;
					call(new PlayerDeathEvent(victim));
					break;
				case "mob":
					StandInEntity mob = new StandInEntity(this, EntityType.valueOf(words[1].toUpperCase()));
					mob.killer = getPlayer(words[2]);
					if (words.length > 3 && words[3].equals("gold")) {
						mob.chestplate = new ItemStack(Material.GOLD_CHESTPLATE);
					}
					call(new EntityDeathEvent(mob));
					break;
				case "drink":
					call(new PlayerItemConsumeEvent(player(words[1]), new ItemStack(Material.POTION)));
					break;
				case "mount":
					mount(player(words[1]));
					break;
				case "jump":
					Entity vehicle = player(words[1]).vehicle;
					if (!(vehicle instanceof StandInHorse)) {
						throw new IllegalStateException(words[1] + " rides no horse");
					}
					StandInHorse horse = (StandInHorse) vehicle;
					call(new HorseJumpEvent(horse));
					out.println("[world] " + horse + " jumps with strength " + horse.jumpStrength);
					break;
				case "hit":
					EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player(words[1]), Double.parseDouble(words[2]));
					call(hit);
					out.println("[world] " + words[1] + " hits a zombie for " + hit.getDamage() + " damage");
					break;
				case "sprint":
				case "sneak":
				case "walk":
				case "sleep":
					StandInPlayer moving = player(words[1]);
					moving.sprinting = words[0].equals("sprint");
					moving.sneaking = words[0].equals("sneak");
					moving.sleeping = words[0].equals("sleep");
					break;
				case "wait":
					Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
					break;
				case "sidebar":
					out.println("[sidebar " + words[1] + "] " + player(words[1]).scoreboard);
					break;
				case "stop":
					stop();
					return false;
				default:
					out.println("Unknown line: " + line);
				}
			}
		} catch (Exception e) {
			e.printStackTrace(out);
		}
		return true;
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = online.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void command(CommandSender sender, String[] words) {
		String label = words[0].substring(1);
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (!command.plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
			// Usage lines go out as declared, with no replacing of "<command>" by the label, and
			// no command permission is checked before onCommand, both of which Bukkit's
			// PluginCommand does.
			for (String usage : command.usage.split("\n")) {
				sender.sendMessage(usage);
			}
		}
	}

	private void mount(StandInPlayer rider) {
		for (Entity entity : world.getEntities()) {
			if (entity instanceof StandInHorse && rider.getName().equals(((StandInHorse) entity).getCustomName())) {
				((StandInHorse) entity).passenger = rider;
				rider.vehicle = entity;
				out.println("[world] " + rider + " mounts " + entity);
				return;
			}
		}
		throw new IllegalStateException("no horse named " + rider);
	}

	// Calls each @EventHandler method of the registered listeners that takes this event.
	private void call(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						e.getCause().printStackTrace(out);
					} catch (IllegalAccessException e) {
						e.printStackTrace(out);
					}
				}
			}
		}
	}

	/**
	 * The plugin argument is ignored and handlers later run in registration order, with no
	 * EventPriority ordering or ignoreCancelled filtering as Bukkit applies.
	 */
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Player[] getOnlinePlayers() {
		return online.values().toArray(new Player[0]);
	}

	/**
	 * Only an exact name finds a player here, while Bukkit also matches regardless of case and by
	 * the start of a name.
	 */
	@Override
	public Player getPlayer(String name) {
		return online.get(name);
	}

	/**
	 * A fresh player object comes back even for a name that is online, whereas Bukkit returns the
	 * online player for it.
	 */
	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		return new StandInPlayer(this, name);
	}

	@Override
	public ScoreboardManager getScoreboardManager() {
		return this;
	}

	@Override
	public Scoreboard getNewScoreboard() {
		return new StandInScoreboard();
	}
}
