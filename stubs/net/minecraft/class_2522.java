// Stand-in for Minecraft's SNBT reader.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;

public class class_2522 {
	public static class_2487 method_67315(String text) throws CommandSyntaxException {
		try {
			return class_2487.parse(text);
		} catch (IOException e) {
			throw new CommandSyntaxException(() -> "Invalid NBT: " + e.getMessage());
		}
	}
}
