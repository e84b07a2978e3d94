// Stand-in for Minecraft's chest screen handler: rows of 9 slots over an inventory.
package net.minecraft;

public class class_1707 extends class_1703 {
	private class_1707(class_1277 inventory, int rows) {
		super(inventory, rows * 9);
	}

	public static class_1707 method_19247(int syncId, class_1277 playerInventory, class_1277 inventory) {
		return new class_1707(inventory, 6);
	}

	public static class_1707 method_19245(int syncId, class_1277 playerInventory, class_1277 inventory) {
		return new class_1707(inventory, 3);
	}
}
