// Stand-in for Minecraft's player: its profile, inventory of 41 stacks, ender chest of 27, views and messages.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

import java.util.UUID;

public abstract class class_1657 implements class_11565 {
	private final MinecraftServer server;
	private final GameProfile profile;
	private final class_1277 inventory = new class_1277(41);
	private final class_1277 enderChest = new class_1277(27);
	public final class_1703 field_7498 = new class_1703(inventory, 41);
	public class_1703 field_7512 = field_7498;

	protected class_1657(MinecraftServer server, GameProfile profile) {
		this.server = server;
		this.profile = profile;
	}

	/**
	 * Ignores overlay; prints name-prefixed text to the server output rather than sending it to a
	 * client.
	 */
	public void method_7353(class_2561 message, boolean overlay) {
		server.print(profile.name() + ": " + message.getString());
	}

	public class_1277 method_31548() {
		return inventory;
	}

	public class_1277 method_7274() {
		return enderChest;
	}

	public UUID method_5667() {
		return profile.id();
	}

	public GameProfile method_7334() {
		return profile;
	}
}
