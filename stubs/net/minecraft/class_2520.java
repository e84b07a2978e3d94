// Stand-in for Minecraft's NBT element; a number or a string simply holds adventure-nbt's tag.
package net.minecraft;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

public interface class_2520 {
	BinaryTag tag();

	static class_2520 of(BinaryTag tag) {
		if (tag instanceof CompoundBinaryTag compound) {
			class_2487 result = new class_2487();
			compound.forEach(entry -> result.method_10566(entry.getKey(), of(entry.getValue())));
			return result;
		}
		if (tag instanceof ListBinaryTag list) {
			class_2499 result = new class_2499();
			list.forEach(element -> result.add(of(element)));
			return result;
		}
		return () -> tag;
	}
}
