// Stand-in for Minecraft's screen handler: the slots of a view over an inventory, as a player clicks and closes it.
package net.minecraft;

import java.util.Objects;

public class class_1703 {
	private final class_1277 inventory;
	private final int size;

	public class_1703(class_1277 inventory, int size) {
		this.inventory = inventory;
		this.size = size;
	}

	// Sends the contents to the player's client; this server has no client.
	public void method_7623() {
	}

	public class_1799 get(int slot) {
		return inventory.method_5438(Objects.checkIndex(slot, size));
	}

	public boolean put(int slot, class_1799 stack) {
		if (!inventory.method_5437(Objects.checkIndex(slot, size), stack)) {
			return false;
		}
		inventory.method_5447(slot, stack);
		return true;
	}

	public void close(class_1657 player) {
		inventory.method_5432(player);
		player.field_7512 = player.field_7498;
	}
}
