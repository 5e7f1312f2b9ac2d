package nl.melrirel.ServerPoints;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;

import standin.StandInServer;

/**
 * Runs the built plugin in the stand-in server, which works in target/server (the tests' working
 * folder) and loads the plugin from its plugin.yml, as it loads a jar.
 */
abstract class ServerCase {
	static final File PLUGIN = new File("../classes");
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	StandInServer server;
	ServerPoints plugin;

	// A server in a folder with no plugins/ but config.yml: the bundled one with each pair (text, replacement) applied.
	void boot(String... edits) throws IOException {
		if (new File("plugins").exists()) {
			try (Stream<Path> files = Files.walk(new File("plugins").toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		if (edits.length > 0) {
			writeConfig(edits);
		}
		server = new StandInServer(new PrintStream(output, true, "UTF-8"));
	}

	void load() throws Exception {
		plugin = (ServerPoints) server.load(PLUGIN);
	}

	void start(String... edits) throws Exception {
		boot(edits);
		load();
	}

	void writeConfig(String... edits) throws IOException {
		String config = new String(Files.readAllBytes(new File(PLUGIN, "config.yml").toPath()), UTF_8);
		for (int i = 0; i < edits.length; i += 2) {
			config = config.replace(edits[i], edits[i + 1]);
		}
		new File("plugins/ServerPoints").mkdirs();
		Files.write(new File("plugins/ServerPoints/config.yml").toPath(), config.getBytes(UTF_8));
	}

	// Console lines; returns what they printed.
	String run(String... lines) {
		int from = printed().length();
		for (String line : lines) {
			server.line(line);
		}
		return printed().substring(from);
	}

	Player player(String name) {
		return server.getPlayer(name);
	}

	int stat(String stat, String name) {
		return plugin.getStat(stat, player(name));
	}

	void add(String what, String name, int amount) {
		plugin.add(what, player(name), amount);
	}

	private String printed() {
		return new String(output.toByteArray(), UTF_8);
	}

	@AfterEach
	void stop() {
		server.stop();
		assertFalse(printed().contains("Exception"), printed());
	}
}
