// Stand-in for Minecraft's world save paths: a folder inside the world.
package net.minecraft;

public record class_5218(String path) {
	public static final class_5218 field_24182 = new class_5218("playerdata");
}
