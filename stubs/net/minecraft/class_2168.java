// Stand-in for Minecraft's command source: the console, with every permission level, or a player.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.server.MinecraftServer;

import java.util.function.Supplier;

public class class_2168 {
	private static final SimpleCommandExceptionType REQUIRES_PLAYER = new SimpleCommandExceptionType(class_2561.method_43470("A player is required to run this command here"));
	private final MinecraftServer server;
	private final class_3222 player;

	public class_2168(MinecraftServer server, class_3222 player) {
		this.server = server;
		this.player = player;
	}

	public class_3222 method_9207() throws CommandSyntaxException {
		if (player == null) {
			throw REQUIRES_PLAYER.create();
		}
		return player;
	}

	public MinecraftServer method_9211() {
		return server;
	}

	/**
	 * Ignores broadcastToOps; ServerCommandSource can also relay feedback to operators when it is
	 * true.
	 */
	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		if (player == null) {
			server.print(feedback.get().getString());
		} else {
			player.method_7353(feedback.get(), false);
		}
	}

	public Permissions method_75037() {
		int level = player == null || server.isOperator(player) ? 4 : 0;
		return permission -> permission instanceof class_12087.class_12089 required && required.level().level() <= level;
	}

	public interface Permissions {
		boolean hasPermission(class_12087 permission);
	}
}
