// Stand-in for Minecraft's NBT file reader and writer: a compound is kept as gzip'd SNBT text, so a file can be made by hand.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class class_2507 {
	public static class_2487 method_30613(Path path, class_2505 sizeTracker) throws IOException {
		try (InputStream in = new GZIPInputStream(Files.newInputStream(path))) {
			return class_2487.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	public static void method_30614(class_2487 nbt, Path path) throws IOException {
		try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(path))) {
			out.write(nbt.toString().getBytes(StandardCharsets.UTF_8));
		}
	}
}
