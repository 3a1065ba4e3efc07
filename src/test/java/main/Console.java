package main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.FileConfiguration;

import standin.StandInServer;

/** The stand-in server with the plug-in enabled, driven by console lines as a user types them. */
class Console {
	static final String TAG = "\u00A76[\u00A7cPvPClans\u00A76]";

	private final File folder;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final StandInServer server;

	Console(File folder) throws Exception {
		this.folder = folder;
		server = new StandInServer(folder, new PrintStream(printed, true, StandardCharsets.UTF_8));
		server.enable();
	}

	/** Carries out the lines and returns what the console printed for them. */
	String type(String... lines) {
		printed.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	/** Stops the server, as the console line "stop" does. */
	void stop() {
		server.disable();
	}

	/** The plug-in's config as it stands in memory. */
	FileConfiguration config() {
		return server.getPlugin().getConfig();
	}

	/** The plug-in's config as saved in config.yml. */
	FileConfiguration saved() {
		FileConfiguration saved = new FileConfiguration();
		saved.load(new File(folder, "PvPClans/config.yml"));
		return saved;
	}
}
