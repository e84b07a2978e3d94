// Stand-in for Minecraft's registry ops; with no registries to look up, it hands on the ops.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public class class_6903 {
	public static <T> DynamicOps<T> method_46632(DynamicOps<T> ops, class_7157 registries) {
		return ops;
	}
}
