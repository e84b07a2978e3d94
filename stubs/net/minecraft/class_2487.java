// Stand-in for Minecraft's NBT compound; its SNBT text is written and read by adventure-nbt.
package net.minecraft;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ByteBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.TagStringIO;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
	private final Map<String, class_2520> entries = new LinkedHashMap<>();

	static class_2487 parse(String text) throws IOException {
		try {
			return (class_2487) class_2520.of(TagStringIO.get().asCompound(text));
		} catch (RuntimeException e) {
			throw new IOException(e);
		}
	}

	public class_2520 method_10580(String key) {
		return entries.get(key);
	}

	public class_2520 method_10566(String key, class_2520 value) {
		return entries.put(key, value);
	}

	public void method_10551(String key) {
		entries.remove(key);
	}

	public class_2487 method_10553() {
		return (class_2487) class_2520.of(tag());
	}

	public void method_10567(String key, byte value) {
		entries.put(key, class_2520.of(ByteBinaryTag.byteBinaryTag(value)));
	}

	public byte method_68562(String key, byte fallback) {
		return tagOf(key) instanceof NumberBinaryTag number ? number.byteValue() : fallback;
	}

	BinaryTag tagOf(String key) {
		class_2520 value = entries.get(key);
		return value == null ? null : value.tag();
	}

	public class_2499 method_68569(String key) {
		return method_10580(key) instanceof class_2499 list ? list : new class_2499();
	}

	@Override
	public CompoundBinaryTag tag() {
		CompoundBinaryTag.Builder builder = CompoundBinaryTag.builder();
		entries.forEach((key, value) -> builder.put(key, value.tag()));
		return builder.build();
	}

	@Override
	public String toString() {
		try {
			return TagStringIO.get().asString(tag());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
