// Stand-in for Minecraft's permission levels, 0 to 4.
package net.minecraft;

public record class_12094(int level) {
	public static final class_12094 field_63198 = new class_12094(2);
}
