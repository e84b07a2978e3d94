// Stand-in for Minecraft's server player: opens a view, closing the one it had open.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
	public class_2561 screenTitle;
	private int syncId;

	public class_3222(MinecraftServer server, GameProfile profile) {
		super(server, profile);
	}

	public void method_17355(class_747 factory) {
		if (field_7512 != field_7498) {
			field_7512.close(this);
		}
		field_7512 = factory.factory().createMenu(++syncId, method_31548(), this);
		screenTitle = factory.title();
	}
}
