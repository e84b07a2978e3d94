// Stand-in for Minecraft's dedicated server: loads the mod as Fabric would, then runs console lines as commands.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_7157;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class MinecraftServer {
	public final List<String> output = new ArrayList<>();
	private final Path folder;
	private final PlayerList players = new PlayerList();
	private final Set<String> operators = new HashSet<>();
	private final class_7157 registries = new class_7157();
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

	public MinecraftServer(Path folder) {
		this.folder = folder;
	}

	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer(Path.of(args[0]));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.run(line);
		}
	}

	// Fabric Loader's part, each server entrypoint in fabric.mod.json; then the server's, command registration.
	public void start() throws Exception {
		try (Reader reader = new InputStreamReader(MinecraftServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("server")) {
				((DedicatedServerModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeServer();
			}
		}
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registries, class_2170.class_5364.DEDICATED);
	}

	// A console line: join NAME, op NAME and as NAME COMMAND stand for what players do; any other line is a command.
	public void run(String line) {
		String[] words = line.split(" ", 3);
		switch (words[0]) {
			case "join" -> players.online.add(new class_3222(this, new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8)), words[1])));
			// Operators here are a set of lower-cased names, so a later player with the same name
			// in any case counts as an operator; Minecraft's operator list is keyed by the
			// player's UUID instead.
			case "op" -> operators.add(words[1].toLowerCase(Locale.ROOT));
			case "as" -> {
				class_3222 player = players.method_14566(words[1]);
				if (player == null) {
					print(words[1] + " is not online.");
				} else {
					execute(words[2], new class_2168(this, player));
				}
			}
			default -> execute(line, new class_2168(this, null));
		}
	}

	private void execute(String command, class_2168 source) {
		try {
			dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
		} catch (CommandSyntaxException e) {
			// A syntax error goes back as ordinary feedback in this stub, while Minecraft sends it
			// to the source as an error message.
			source.method_9226(() -> class_2561.method_43470(e.getMessage()), false);
		}
	}

	public void print(String line) {
		output.add(line);
		System.out.println(line);
	}

	public boolean isOperator(class_3222 player) {
		return operators.contains(player.method_7334().name().toLowerCase(Locale.ROOT));
	}

	public Path method_3831() {
		return folder;
	}

	public Path method_27050(class_5218 savePath) {
		return folder.resolve("world").resolve(savePath.path());
	}

	public PlayerList method_3760() {
		return players;
	}

	public class_7157 method_30611() {
		return registries;
	}

	public static class PlayerList {
		private final List<class_3222> online = new ArrayList<>();

		public class_3222 method_14566(String name) {
			return online.stream().filter(player -> player.method_7334().name().equalsIgnoreCase(name)).findFirst().orElse(null);
		}

		public class_3222 method_14602(UUID uuid) {
			return online.stream().filter(player -> player.method_5667().equals(uuid)).findFirst().orElse(null);
		}
	}
}
