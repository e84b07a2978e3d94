// Stand-in for Minecraft's named screen handler factory: makes a view's handler, with the view's title.
package net.minecraft;

public record class_747(Factory factory, class_2561 title) {
	public interface Factory {
		class_1703 createMenu(int syncId, class_1277 playerInventory, class_1657 player);
	}
}
