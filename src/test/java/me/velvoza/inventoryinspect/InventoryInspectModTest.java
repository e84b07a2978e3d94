/*
 * Drives a MinecraftServer over a temporary folder through typed command lines, checking the oinv
 * list, get, clear, set and open actions on inventories and ender chests, both in a gzip'd
 * playerdata file and on joined players. The server, folder and joined players are shared by every
 * test, so each test first restores Steve's file, and run() returns only the output lines that its
 * own commands produced. Steve exists only in usercache.json and his file, while Alex, Opal (made
 * an operator) and Bob are joined in start().
 */
package me.velvoza.inventoryinspect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2507;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InventoryInspectModTest {
	/**
	 * UUID that usercache.json maps to the name Steve and that names his playerdata file; Steve is
	 * never joined, so commands on him go to the file.
	 */
	private static final UUID STEVE = UUID.fromString("0f8e3a52-5c55-4d2b-9a52-3e0b1f2c8d11");
	/**
	 * How the stone stack in slot 0 prints: count comes before id, unlike the order writeSteve
	 * writes.
	 */
	private static final String STONE = "{count:3,id:\"minecraft:stone\"}";
	@TempDir
	static Path folder;
	static MinecraftServer server;

	@BeforeAll
	static void start() throws Exception {
		// The playerdata folder must exist before writeSteve opens a file in it.
		Files.createDirectories(folder.resolve("world/playerdata"));
		Files.writeString(folder.resolve("usercache.json"), "[{\"name\":\"Steve\",\"uuid\":\"" + STEVE + "\"}]");
		server = new MinecraftServer(folder);
		server.start();
		// Bob joins without op, so targetsAndErrors can check that a non-operator cannot reach the
		// command.
		run("join Alex", "join Opal", "op Opal", "join Bob");
	}

	@BeforeEach
	void writeSteve() throws IOException {
		// Gzip'd SNBT text, the format that class_2507 reads here.
		try (GZIPOutputStream out = new GZIPOutputStream(Files.newOutputStream(file()))) {
			out.write(("{Inventory:[{Slot:0b,id:\"minecraft:stone\",count:3},{Slot:9b,id:\"minecraft:dirt\",count:1},"
				+ "{Slot:103b,id:\"minecraft:iron_helmet\",count:1},{Slot:-106b,id:\"minecraft:shield\",count:1}]}").getBytes(StandardCharsets.UTF_8));
		}
	}

	private static List<String> run(String... lines) {
		// The output list only grows, so the start index isolates this call's lines; List.copyOf
		// snapshots them because subList is a view of the growing list.
		int start = server.output.size();
		for (String line : lines) {
			server.run(line);
		}
		return List.copyOf(server.output.subList(start, server.output.size()));
	}

	private static Path file() {
		return folder.resolve("world/playerdata/" + STEVE + ".dat");
	}

	private static String saved() throws IOException {
		// Reads the file back and renders its Inventory list as SNBT, so tests can search it for
		// an item together with its Slot byte.
		return class_2507.method_30613(file(), null).method_10580("Inventory").toString();
	}

	private static class_3222 player(String name) {
		return server.method_3760().method_14566(name);
	}

	@Test
	void listShowsAFileBySlotAndALiveEnderChest() {
		// Slots print in the file's order, keeping 103 and -106 as written.
		assertEquals(List.of("Inventory for Steve:", "slot 0: " + STONE, "slot 9: {count:1,id:\"minecraft:dirt\"}",
			"slot 103: {count:1,id:\"minecraft:iron_helmet\"}", "slot -106: {count:1,id:\"minecraft:shield\"}"), run("oinv inv Steve list"));

		// Alex is online, so his ender chest is changed live and the list comes from it.
		player("Alex").method_7274().method_5447(4, new class_1799("minecraft:apple", 2, null));
		assertEquals(List.of("Ender chest for Alex:", "slot 4: {count:2,id:\"minecraft:apple\"}"), run("oinv ec Alex list"));
	}

	@Test
	void getShowsOneSlotOrSaysItIsEmpty() {
		// The inventory and inv literals pick the same target; slot 7 holds nothing in Steve's
		// file.
		assertEquals(List.of("Inventory slot 0 for Steve: " + STONE, "Inventory slot 7 for Steve is empty."),
			run("oinv inventory Steve get 0", "oinv inv Steve get 7"));
	}

	@Test
	void clearWritesTheFileOnlyWhenTheSlotHeldAnItem() throws IOException {
		assertEquals(List.of("Cleared inventory slot 0 for Steve."), run("oinv inv Steve clear 0"));
		assertFalse(saved().contains("stone"));

		// Back-dating the file to the epoch lets the next assertion prove that the second clear
		// did not rewrite it.
		FileTime before = FileTime.fromMillis(0);
		Files.setLastModifiedTime(file(), before);
		assertEquals(List.of("Inventory slot 0 for Steve was already empty."), run("oinv inv Steve clear 0"));
		assertEquals(before, Files.getLastModifiedTime(file()));
	}

	@Test
	void setWritesTheItemWithItsSlotToAFileOrLive() throws IOException {
		assertEquals(List.of("Set inventory slot 5 for Steve to {count:2,id:\"minecraft:diamond\"}."),
			run("oinv inv Steve set 5 {id:\"minecraft:diamond\",count:2}"));
		// The Slot is saved as a byte (5b) inside the item's entry.
		assertTrue(saved().contains("{count:2,Slot:5b,id:\"minecraft:diamond\"}"));

		// No count is given, so the item codec's default of 1 applies; slot 102 lands at index 38
		// of Alex's live inventory.
		run("oinv inv Alex set 102 {id:\"minecraft:iron_chestplate\"}");
		assertEquals(new class_1799("minecraft:iron_chestplate", 1, null), player("Alex").method_31548().method_5438(38));
	}

	@Test
	void openMapsTheViewAndWritesItBack() throws IOException {
		assertEquals(List.of("Opal: Opened inventory for Steve."), run("as Opal /oinv inv Steve open"));
		class_1703 view = player("Opal").field_7512;
		// These checks show the mapping: slot 103 at view 0, -106 at 4, 9 at 18 and 0 at 45.
		assertEquals("minecraft:iron_helmet", view.get(0).id());
		assertEquals("minecraft:shield", view.get(4).id());
		assertEquals("minecraft:dirt", view.get(18).id());
		assertEquals("minecraft:stone", view.get(45).id());

		class_1799 gold = new class_1799("minecraft:gold_ingot", 7, null);
		// View slot 5 refuses items while 20 accepts them; closing the view writes slot 20 back to
		// the file as slot 11.
		assertFalse(view.put(5, gold));
		assertTrue(view.put(20, gold));
		view.close(player("Opal"));
		assertTrue(saved().contains("{count:7,Slot:11b,id:\"minecraft:gold_ingot\"}"));

		// Alex is online, so this view edits his ender chest directly, with no close needed.
		run("as Opal /oinv ec Alex open");
		player("Opal").field_7512.put(2, gold);
		assertEquals(gold, player("Alex").method_7274().method_5438(2));
		assertTrue(player("Opal").field_7512.put(0, new class_1799("minecraft:stone", 100, null)));
		assertEquals(gold, player("Alex").method_7274().method_5438(2));
	}

	@Test
	void targetsAndErrors() {
		// Targets resolve by UUID text or by name in any case, and fail for an unknown name or for
		// a UUID with no playerdata file.
		assertEquals(List.of("Inventory slot 0 for Steve: " + STONE, "Inventory slot 0 for Steve: " + STONE,
			"Could not find player or UUID: Nobody", "No playerdata file exists for: " + UUID.nameUUIDFromBytes(new byte[0])),
			run("oinv inv " + STEVE + " get 0", "oinv inv sTEVE get 0", "oinv inv Nobody get 0", "oinv inv " + UUID.nameUUIDFromBytes(new byte[0]) + " get 0"));
		// {count:1} has no id, so it is rejected; the console has no player to open a view for;
		// Bob, not an operator, gets the dispatcher's unknown-command error because the node's
		// requirement skips him.
		assertEquals(List.of("Item NBT must be a compound like {id:\"minecraft:stone\",count:1}.", "A player is required to run this command here",
			"Bob: Unknown or incomplete command"), run("oinv inv Alex set 1 {count:1}", "oinv inv Steve open", "as Bob /oinv inv Steve list"));
	}
}
