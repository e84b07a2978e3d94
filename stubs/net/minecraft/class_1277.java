// Stand-in for Minecraft's simple inventory: a fixed number of item stacks.
package net.minecraft;

import java.util.Arrays;

public class class_1277 {
	private final class_1799[] stacks;

	public class_1277(int size) {
		stacks = new class_1799[size];
		Arrays.fill(stacks, class_1799.field_8037);
	}

	public class_1799 method_5438(int slot) {
		return stacks[slot];
	}

	public void method_5447(int slot, class_1799 stack) {
		stacks[slot] = stack;
		method_5431();
	}

	/**
	 * Empty; SimpleInventory notifies its added listeners here.
	 */
	public void method_5431() {
	}

	public boolean method_5437(int slot, class_1799 stack) {
		return true;
	}

	public void method_5432(class_11565 user) {
	}
}
