// Stand-in for the Bukkit API's Server, and a plain stand-in for the game's server itself. Started
// with `java -jar` in a server folder, it loads each plug-in whose plugin.yml lies in plugins/*.jar
// or on its own class path, then reads console lines until `stop` or the end of input:
// `join <name>`, `op <name>`, `as <name> <command line>`, `ping`, `stop`, or a command line typed
// by the console. Operators have every permission, other players none.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> operators = new HashSet<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final PrintStream console;
	private final CommandSender consoleSender;

	public Server(PrintStream console) {
		this.console = console;
		this.consoleSender = console::println;
		Bukkit.setServer(this);
		ProtocolLibrary.setProtocolManager(new ProtocolManager());
	}

	public static void main(String[] args) throws IOException {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		server.loadPlugins();
		server.console.println("Done. Console words: join <name>, op <name>, as <name> <command>, ping, stop, or a command.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!server.handle(line)) {
					break;
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				server.console.println("Incomplete console line: " + line);
			}
		}
	}

	public void loadPlugins() throws IOException {
		ClassLoader own = Server.class.getClassLoader();
		for (URL description : Collections.list(own.getResources("plugin.yml"))) {
			enable(own, description);
		}
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, own);
			URL description = loader.findResource("plugin.yml");
			if (description != null) {
				enable(loader, description);
			}
		}
	}

	/** Makes the commands of a plugin.yml, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	private void enable(ClassLoader loader, URL description) throws IOException {
		Map<String, Object> yml;
		try (InputStream in = description.openStream()) {
			yml = new Yaml().load(in);
		}
		Map<String, PluginCommand> own = new HashMap<>();
		((Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of())).forEach((name, properties) ->
				own.put(name.toLowerCase(), new PluginCommand(name, String.valueOf(properties.getOrDefault("usage", "/<command>")))));
		commands.putAll(own);
		try {
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
			plugin.init(this, own);
			plugin.onEnable();
		} catch (ReflectiveOperationException e) {
			throw new IOException("Cannot create the main class of " + description, e);
		}
		console.println("Enabled " + yml.get("name") + " " + yml.get("version"));
	}

	/** Runs one console line; false once the server is to stop. */
	public boolean handle(String line) {
		String[] words = line.trim().split(" ", 3);
		switch (words[0]) {
		case "stop":
			return false;
		case "join":
			players.put(words[1], new OnlinePlayer(words[1]));
			break;
		case "op":
			operators.add(words[1]);
			break;
		case "as":
			if (players.containsKey(words[1])) {
				dispatch(players.get(words[1]), words[2]);
			} else {
				console.println(words[1] + " is not online");
			}
			break;
		case "ping":
			ping();
			break;
		case "":
			break;
		default:
			dispatch(consoleSender, line.trim());
		}
		return true;
	}

	/** A failing executor is reported to the sender, as a real server does, and the server goes on. */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.replaceFirst("^/", "").split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		try {
			if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage().replace("<command>", words[0]));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	/** A client pings the server list: prints and returns the status response it gets. */
	public WrappedServerPing ping() {
		ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server", players.size(), getMaxPlayers());
		pluginManager.callEvent(event);
		List<WrappedGameProfile> sample = new ArrayList<>();
		players.keySet().forEach(name -> sample.add(new WrappedGameProfile(name, name)));
		WrappedServerPing response = new WrappedServerPing(event.getMotd(), event.getNumPlayers(), event.getMaxPlayers(), sample);
		ProtocolLibrary.getProtocolManager().sendServerPacket(null, new PacketContainer(PacketType.Status.Server.OUT_SERVER_INFO, response));
		for (String motdLine : response.getMotD().split("\n")) {
			console.println("motd: " + motdLine);
		}
		console.println("players: " + response.getPlayersOnline() + "/" + response.getPlayersMaximum());
		response.getPlayers().forEach(profile -> console.println("sample: " + profile.getName()));
		return response;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	/** A fresh server's maximum. */
	public int getMaxPlayers() {
		// Always 20 in this stub, whereas a real server returns the maximum it was configured
		// with.
		return 20;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	private class OnlinePlayer implements Player {
		private final String name;

		OnlinePlayer(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean hasPermission(String permission) {
			// The permission asked for is ignored, so an operator has every permission and anyone
			// else none; Bukkit checks the player's own permissions and each permission's default.
			return operators.contains(name);
		}

		@Override
		public void sendMessage(String message) {
			console.println("[" + name + "] " + message);
		}
	}
}
