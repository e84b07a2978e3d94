/*
 * Adds an operator command, oinv, that reads and edits another player's inventory or ender chest
 * by name or UUID. When the target is online, edits go straight to the live player. Otherwise the
 * target's saved .dat compound is loaded from disk and written back after each change. The list,
 * get, clear and set subcommands each load a PlayerData, work on its slot-tagged item list and
 * save it. The open subcommand instead shows a chest view backed by SavingInventory, which maps
 * view positions to saved slot numbers and writes the view back into the same PlayerData.
 */
package me.velvoza.inventoryinspect;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.serialization.DataResult;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_11565;
import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2522;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_6903;
import net.minecraft.class_7157;
import net.minecraft.class_747;
import net.minecraft.server.MinecraftServer;

public class InventoryInspectMod implements DedicatedServerModInitializer {
	/**
	 * These exception types are shared by the command handlers and PlayerData, so every failure
	 * reaches the command source as a chat message rather than a stack trace.
	 */
	private static final SimpleCommandExceptionType BAD_ITEM_NBT = new SimpleCommandExceptionType(
		class_2561.method_43470("Item NBT must be a compound like {id:\"minecraft:stone\",count:1}.")
	);
	private static final DynamicCommandExceptionType UNKNOWN_PLAYER = new DynamicCommandExceptionType(
		name -> class_2561.method_43470("Could not find player or UUID: " + name)
	);
	private static final DynamicCommandExceptionType NO_PLAYER_DATA = new DynamicCommandExceptionType(
		name -> class_2561.method_43470("No playerdata file exists for: " + name)
	);
	private static final DynamicCommandExceptionType NO_LIVE_SLOT = new DynamicCommandExceptionType(
		slot -> class_2561.method_43470("No live slot exists for: " + slot)
	);
	private static final DynamicCommandExceptionType IO_ERROR = new DynamicCommandExceptionType(
		message -> class_2561.method_43470("Could not access playerdata: " + message)
	);
	/**
	 * Marks view positions with no stored slot. Integer.MIN_VALUE is used because real slot
	 * numbers can be negative, such as -106 for the offhand, so the marker must not match any of
	 * them.
	 */
	private static final int UNUSED_SLOT = Integer.MIN_VALUE;
	/**
	 * Built once and shared by every inventory view. It has 54 entries, six rows of nine: row 0
	 * holds armor and offhand, row 1 is unused, rows 2 to 4 hold main slots 9 to 35, and row 5
	 * holds the hotbar, slots 0 to 8.
	 */
	private static final int[] INVENTORY_GUI_SLOTS = createInventoryGuiSlots();
	/**
	 * The ender chest view maps straight across, so view position n is stored slot n for 0 to 26.
	 */
	private static final int[] ENDER_CHEST_GUI_SLOTS = createSequentialSlots(27);

	@Override
	public void onInitializeServer() {
		CommandRegistrationCallback.EVENT.register(InventoryInspectMod::registerCommands);
	}

	/**
	 * The permission check guards the whole tree. The inv and ec literals are aliases that build
	 * the same branches as inventory and enderchest.
	 */
	private static void registerCommands(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
		dispatcher.register(class_2170.method_9247("oinv")
			.requires(source -> source.method_75037().hasPermission(new class_12087.class_12089(class_12094.field_63198)))
			.then(storageBranch("inventory", StorageKind.INVENTORY))
			.then(storageBranch("inv", StorageKind.INVENTORY))
			.then(storageBranch("enderchest", StorageKind.ENDER_CHEST))
			.then(storageBranch("ec", StorageKind.ENDER_CHEST)));
	}

	/**
	 * The target is a single word, so it cannot contain spaces. The item_nbt argument is greedy
	 * and takes the rest of the line, which lets the compound text hold spaces.
	 */
	private static LiteralArgumentBuilder<class_2168> storageBranch(String name, StorageKind kind) {
		return class_2170.method_9247(name)
			.then(class_2170.method_9244("target", StringArgumentType.word())
				.then(class_2170.method_9247("open").executes(context -> open(context, kind)))
				.then(class_2170.method_9247("list").executes(context -> list(context, kind)))
				.then(class_2170.method_9247("get").then(class_2170.method_9244("slot", IntegerArgumentType.integer())
					.executes(context -> get(context, kind))))
				.then(class_2170.method_9247("clear").then(class_2170.method_9244("slot", IntegerArgumentType.integer())
					.executes(context -> clear(context, kind))))
				.then(class_2170.method_9247("set").then(class_2170.method_9244("slot", IntegerArgumentType.integer())
					.then(class_2170.method_9244("item_nbt", StringArgumentType.greedyString())
						.executes(context -> set(context, kind))))));
	}

	/**
	 * The target is loaded once here. The view then keeps that PlayerData instance, so later saves
	 * from the view write the state that was loaded when the command ran.
	 */
	private static int open(CommandContext<class_2168> context, StorageKind kind) throws CommandSyntaxException {
		class_3222 viewer = context.getSource().method_9207();
		PlayerData data = PlayerData.load(context.getSource().method_9211(), StringArgumentType.getString(context, "target"));
		SavingInventory inventory = SavingInventory.create(data, kind);
		class_2561 title = class_2561.method_43470(kind.label + ": " + data.displayName);

		// The inventory kind gets the factory paired with its 54-position view, and the ender
		// chest gets the one paired with its 27-position view. The two sizes come from the slot
		// tables.
		viewer.method_17355(new class_747((syncId, playerInventory, player) -> {
			if (kind == StorageKind.INVENTORY) {
				return class_1707.method_19247(syncId, playerInventory, inventory);
			}

			return class_1707.method_19245(syncId, playerInventory, inventory);
		}, title));
		context.getSource().method_9226(() -> class_2561.method_43470("Opened " + kind.label.toLowerCase(Locale.ROOT) + " for " + data.displayName + "."), false);
		return 1;
	}

	/**
	 * Non-compound entries are skipped in the output but still counted in the returned size. An
	 * entry with no Slot key is shown as slot 0.
	 */
	private static int list(CommandContext<class_2168> context, StorageKind kind) throws CommandSyntaxException {
		PlayerData data = PlayerData.load(context.getSource().method_9211(), StringArgumentType.getString(context, "target"));
		class_2499 items = data.getList(kind);

		if (items.isEmpty()) {
			context.getSource().method_9226(() -> class_2561.method_43470(kind.label + " for " + data.displayName + " is empty."), false);
			return 0;
		}

		context.getSource().method_9226(() -> class_2561.method_43470(kind.label + " for " + data.displayName + ":"), false);
		for (class_2520 element : items) {
			if (element instanceof class_2487 item) {
				int slot = item.method_68562("Slot", (byte) 0);
				context.getSource().method_9226(() -> class_2561.method_43470("slot " + slot + ": " + withoutSlot(item)), false);
			}
		}

		return items.size();
	}

	private static int get(CommandContext<class_2168> context, StorageKind kind) throws CommandSyntaxException {
		int slot = IntegerArgumentType.getInteger(context, "slot");
		PlayerData data = PlayerData.load(context.getSource().method_9211(), StringArgumentType.getString(context, "target"));
		// The slot is narrowed to a byte before it is matched, so only -128 to 127 are distinct.
		// For example, 150 narrows to -106 and finds the offhand entry.
		Optional<class_2487> item = data.findItem(kind, slot);

		if (item.isEmpty()) {
			context.getSource().method_9226(() -> class_2561.method_43470(kind.label + " slot " + slot + " for " + data.displayName + " is empty."), false);
			return 0;
		}

		context.getSource().method_9226(() -> class_2561.method_43470(kind.label + " slot " + slot + " for " + data.displayName + ": " + withoutSlot(item.get())), false);
		return 1;
	}

	/**
	 * A failed clear returns 0 and skips the save, so an empty slot never rewrites the file.
	 */
	private static int clear(CommandContext<class_2168> context, StorageKind kind) throws CommandSyntaxException {
		int slot = IntegerArgumentType.getInteger(context, "slot");
		PlayerData data = PlayerData.load(context.getSource().method_9211(), StringArgumentType.getString(context, "target"));
		boolean changed = data.clearItem(kind, slot);

		if (!changed) {
			context.getSource().method_9226(() -> class_2561.method_43470(kind.label + " slot " + slot + " for " + data.displayName + " was already empty."), false);
			return 0;
		}

		data.save(context.getSource().method_9211());
		context.getSource().method_9226(() -> class_2561.method_43470("Cleared " + kind.label.toLowerCase(Locale.ROOT) + " slot " + slot + " for " + data.displayName + "."), true);
		return 1;
	}

	private static int set(CommandContext<class_2168> context, StorageKind kind) throws CommandSyntaxException {
		int slot = IntegerArgumentType.getInteger(context, "slot");
		PlayerData data = PlayerData.load(context.getSource().method_9211(), StringArgumentType.getString(context, "target"));
		// A malformed compound throws here, before anything in the player data is touched.
		class_2487 item = class_2522.method_67315(StringArgumentType.getString(context, "item_nbt"));

		// The Slot tag is added to a separate value. The unchanged parsed item is what the
		// confirmation message echoes, so the message shows no Slot key.
		class_2487 stored = item.method_10553();
		stored.method_10567("Slot", (byte) slot);
		// For an online target this converts the compound into a stack and can throw BAD_ITEM_NBT
		// or NO_LIVE_SLOT, so save is reached only after the edit has succeeded.
		data.setItem(kind, slot, stored);
		data.save(context.getSource().method_9211());
		context.getSource().method_9226(() -> class_2561.method_43470("Set " + kind.label.toLowerCase(Locale.ROOT) + " slot " + slot + " for " + data.displayName + " to " + item + "."), true);
		return 1;
	}

	/**
	 * Used for display and before parsing a stack, where the Slot key belongs to the list entry
	 * rather than the item itself.
	 */
	private static class_2487 withoutSlot(class_2487 item) {
		class_2487 copy = item.method_10553();
		copy.method_10551("Slot");
		return copy;
	}

	/**
	 * Fill every position with the marker first, so that any position not assigned below rejects
	 * items in the view.
	 */
	private static int[] createInventoryGuiSlots() {
		int[] slots = new int[54];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = UNUSED_SLOT;
		}

		slots[0] = 103; // helmet
		slots[1] = 102; // chestplate
		slots[2] = 101; // leggings
		slots[3] = 100; // boots
		slots[4] = -106; // offhand

		// Main storage starts at view position 18, the first position of the third row. For
		// example, view 18 holds slot 9 and view 44 holds slot 35.
		for (int i = 0; i < 27; i++) {
			slots[18 + i] = 9 + i; // main inventory
		}

		for (int i = 0; i < 9; i++) {
			slots[45 + i] = i; // hotbar
		}

		return slots;
	}

	private static int[] createSequentialSlots(int size) {
		int[] slots = new int[size];
		for (int i = 0; i < size; i++) {
			slots[i] = i;
		}
		return slots;
	}

	/**
	 * nbtKey names the list inside an offline player's compound, and label is the text used in
	 * chat messages and view titles.
	 */
	private enum StorageKind {
		INVENTORY("Inventory", "Inventory"),
		ENDER_CHEST("EnderItems", "Ender chest");

		final String nbtKey;
		final String label;

		StorageKind(String nbtKey, String label) {
			this.nbtKey = nbtKey;
			this.label = label;
		}
	}

	/**
	 * The view holds its own stacks and is filled from PlayerData once, in the constructor. Edits
	 * to an online target are pushed back on every change. Edits to an offline target are pushed
	 * back once, when method_5432 runs.
	 */
	private static final class SavingInventory extends class_1277 {
		private final PlayerData data;
		private final StorageKind kind;
		private final int[] guiSlots;
		/**
		 * loading is true only while the constructor fills the view. saved makes method_5432 write
		 * back at most once.
		 */
		private boolean loading;
		private boolean saved;

		private SavingInventory(PlayerData data, StorageKind kind, int[] guiSlots) throws CommandSyntaxException {
			super(guiSlots.length);
			this.data = data;
			this.kind = kind;
			this.guiSlots = guiSlots;
			loadFromPlayerData();
		}

		static SavingInventory create(PlayerData data, StorageKind kind) throws CommandSyntaxException {
			return new SavingInventory(data, kind, kind == StorageKind.INVENTORY ? INVENTORY_GUI_SLOTS : ENDER_CHEST_GUI_SLOTS);
		}

		/**
		 * Only mapped positions accept stacks. For example, view positions 5 to 17 in the
		 * inventory view stay empty.
		 */
		@Override
		public boolean method_5437(int slot, class_1799 stack) {
			return slot >= 0 && slot < guiSlots.length && guiSlots[slot] != UNUSED_SLOT;
		}

		@Override
		public void method_5431() {
			super.method_5431();
			// While loading, the view already matches the data. For offline targets, each change
			// would otherwise rewrite the file, so they wait for the single write-back in
			// method_5432.
			if (loading || !data.isOnline()) {
				return;
			}

			// Live writes fail only for a stack that cannot be converted. That failure is dropped
			// here, and the same conversion is tried again when method_5432 runs.
			try {
				saveToPlayerData();
			} catch (CommandSyntaxException ignored) {
			}
		}

		@Override
		public void method_5432(class_11565 user) {
			// Later calls do nothing, so a second call cannot overwrite the file with the same
			// view a second time.
			if (saved) {
				return;
			}

			saved = true;
			try {
				saveToPlayerData();
			} catch (CommandSyntaxException e) {
				// Only a player user can be told about the failure. For any other user, the error
				// is lost.
				if (user instanceof class_1657 player) {
					player.method_7353(class_2561.method_43470("Could not save " + kind.label.toLowerCase(Locale.ROOT) + " edits: " + e.getMessage()), false);
				}
			}
		}

		/**
		 * Unmapped positions are skipped. Saved slots with no entry leave their view position
		 * empty.
		 */
		private void loadFromPlayerData() throws CommandSyntaxException {
			loading = true;
			try {
				for (int guiSlot = 0; guiSlot < guiSlots.length; guiSlot++) {
					int savedSlot = guiSlots[guiSlot];
					if (savedSlot == UNUSED_SLOT) {
						continue;
					}

					Optional<class_2487> item = data.findItem(kind, savedSlot);
					if (item.isPresent()) {
						method_5447(guiSlot, data.stackFromNbt(item.get()));
					}
				}
			} finally {
				loading = false;
			}
		}

		/**
		 * Every mapped slot is cleared first, so a view slot emptied in the GUI also removes the
		 * stored item; only the non-empty view stacks are written back after that. A stack that
		 * does not convert leaves its slot empty; the rest are still written, then it is thrown.
		 */
		private void saveToPlayerData() throws CommandSyntaxException {
			// Only the last conversion failure is kept and rethrown, after the save has run.
			CommandSyntaxException failure = null;
			for (int savedSlot : guiSlots) {
				if (savedSlot != UNUSED_SLOT) {
					data.clearItem(kind, savedSlot);
				}
			}

			for (int guiSlot = 0; guiSlot < guiSlots.length; guiSlot++) {
				int savedSlot = guiSlots[guiSlot];
				if (savedSlot == UNUSED_SLOT) {
					continue;
				}

				class_1799 stack = method_5438(guiSlot);
				if (!stack.method_7960()) {
					try {
						data.setItem(kind, savedSlot, data.stackToNbt(stack, savedSlot));
					} catch (CommandSyntaxException e) {
						failure = e;
					}
				}
			}

			// The save runs even when some stacks failed, so every stack that did convert still
			// reaches the player data.
			data.save(data.server);
			if (failure != null) {
				throw failure;
			}
		}
	}

	/**
	 * Holds one of two states: an online player with nbt null, or no online player with nbt read
	 * from the .dat file. Each accessor branches on onlinePlayer first, so nbt is used only in the
	 * offline state.
	 */
	private static final class PlayerData {
		private final UUID uuid;
		private final String displayName;
		private final class_3222 onlinePlayer;
		private final MinecraftServer server;
		private final class_2487 nbt;

		private PlayerData(UUID uuid, String displayName, class_3222 onlinePlayer, MinecraftServer server, class_2487 nbt) {
			this.uuid = uuid;
			this.displayName = displayName;
			this.onlinePlayer = onlinePlayer;
			this.server = server;
			this.nbt = nbt;
		}

		static PlayerData load(MinecraftServer server, String target) throws CommandSyntaxException {
			// An exact online name match wins over the UUID and cache lookups, and the live player
			// is used without reading any file.
			class_3222 online = server.method_3760().method_14566(target);
			if (online != null) {
				return new PlayerData(online.method_5667(), online.method_7334().name(), online, server, null);
			}

			// Throws UNKNOWN_PLAYER when the target is neither UUID text nor a cached name. When
			// no name is found, the UUID string is shown instead.
			UUID uuid = resolveUuid(server, target);
			String displayName = resolveName(server, uuid).orElse(uuid.toString());
			Path path = playerDataPath(server, uuid);
			// The existence check gives a clearer message than the read error a missing file would
			// cause.
			if (!Files.exists(path)) {
				throw NO_PLAYER_DATA.create(target);
			}

			try {
				return new PlayerData(uuid, displayName, null, server, class_2507.method_30613(path, class_2505.method_53898()));
			} catch (IOException e) {
				throw IO_ERROR.create(e.getMessage());
			}
		}

		/**
		 * Offline, this returns the list stored in nbt, so changes to it are saved with the file.
		 * Online, it returns a fresh snapshot, which is why clear and set write online targets
		 * through the live stacks instead.
		 */
		class_2499 getList(StorageKind kind) {
			if (onlinePlayer != null) {
				return getLiveList(kind);
			}

			// A missing or non-list value is replaced by an empty list so callers can always add
			// to it. The replacement reaches disk only if the data is later saved.
			if (!(nbt.method_10580(kind.nbtKey) instanceof class_2499)) {
				nbt.method_10566(kind.nbtKey, new class_2499());
			}

			return nbt.method_68569(kind.nbtKey);
		}

		Optional<class_2487> findItem(StorageKind kind, int slot) {
			class_2499 items = getList(kind);
			for (class_2520 element : items) {
				if (element instanceof class_2487 item && item.method_68562("Slot", (byte) 0) == (byte) slot) {
					return Optional.of(item);
				}
			}

			return Optional.empty();
		}

		/**
		 * Offline, only the first entry whose Slot matches is removed. Online, a slot with no live
		 * mapping reads as empty, so it returns false rather than throwing.
		 */
		boolean clearItem(StorageKind kind, int slot) throws CommandSyntaxException {
			if (onlinePlayer != null) {
				class_1799 current = getLiveStack(kind, slot);
				if (current.method_7960()) {
					return false;
				}

				setLiveStack(kind, slot, class_1799.field_8037);
				return true;
			}

			class_2499 items = getList(kind);
			for (int i = 0; i < items.size(); i++) {
				Optional<class_2487> item = items.method_10602(i);
				if (item.isPresent() && item.get().method_68562("Slot", (byte) 0) == (byte) slot) {
					items.remove(i);
					return true;
				}
			}

			return false;
		}

		void setItem(StorageKind kind, int slot, class_2487 item) throws CommandSyntaxException {
			if (onlinePlayer != null) {
				setLiveStack(kind, slot, stackFromNbt(item));
				return;
			}

			// Clearing before adding keeps one entry per slot, as long as the list held at most
			// one before.
			clearItem(kind, slot);
			getList(kind).add(item);
		}

		/**
		 * The server argument is used only for the offline path. Online, the inventory is marked
		 * changed and both handlers on the player are told to send their contents.
		 */
		void save(MinecraftServer server) throws CommandSyntaxException {
			if (onlinePlayer != null) {
				onlinePlayer.method_31548().method_5431();
				onlinePlayer.field_7512.method_7623();
				onlinePlayer.field_7498.method_7623();
				return;
			}

			try {
				class_2507.method_30614(nbt, playerDataPath(server, uuid));
			} catch (IOException e) {
				throw IO_ERROR.create(e.getMessage());
			}
		}

		boolean isOnline() {
			return onlinePlayer != null;
		}

		/**
		 * Text that parses as a UUID is used directly, even when no player with that UUID has ever
		 * joined. The file check in load then reports it.
		 */
		private static UUID resolveUuid(MinecraftServer server, String target) throws CommandSyntaxException {
			try {
				return UUID.fromString(target);
			} catch (IllegalArgumentException ignored) {
			}

			return findCachedProfile(server, target)
				.map(GameProfile::id)
				.orElseThrow(() -> UNKNOWN_PLAYER.create(target));
		}

		/**
		 * Prefers the live name of an online player, then falls back to the cache file. A miss
		 * leaves load to show the UUID.
		 */
		private static Optional<String> resolveName(MinecraftServer server, UUID uuid) {
			class_3222 online = server.method_3760().method_14602(uuid);
			if (online != null) {
				return Optional.of(online.method_7334().name());
			}

			return findCachedProfile(server, uuid)
				.map(GameProfile::name);
		}

		/**
		 * The file is named after the UUID, for example <uuid>.dat, inside the directory the
		 * server returns for field_24182.
		 */
		private static Path playerDataPath(MinecraftServer server, UUID uuid) {
			return server.method_27050(class_5218.field_24182).resolve(uuid + ".dat");
		}

		/**
		 * Uses the saved slot numbers, not the live indices, so entries look the same as those
		 * read from a file: 0 to 35, then 100 to 103 and -106 for the inventory, or 0 to 26 for
		 * the ender chest.
		 */
		private class_2499 getLiveList(StorageKind kind) {
			class_2499 items = new class_2499();
			int maxSlot = kind == StorageKind.INVENTORY ? 36 : 27;

			for (int slot = 0; slot < maxSlot; slot++) {
				class_1799 stack = getLiveStack(kind, slot);
				if (!stack.method_7960()) {
					items.add(stackToNbt(stack, slot));
				}
			}

			if (kind == StorageKind.INVENTORY) {
				for (int slot = 100; slot <= 103; slot++) {
					class_1799 stack = getLiveStack(kind, slot);
					if (!stack.method_7960()) {
						items.add(stackToNbt(stack, slot));
					}
				}

				class_1799 offhand = getLiveStack(kind, -106);
				if (!offhand.method_7960()) {
					items.add(stackToNbt(offhand, -106));
				}
			}

			return items;
		}

		/**
		 * Any slot outside the mapped ranges reads as the empty value field_8037 instead of
		 * throwing.
		 */
		private class_1799 getLiveStack(StorageKind kind, int slot) {
			if (kind == StorageKind.ENDER_CHEST) {
				return slot >= 0 && slot < 27 ? onlinePlayer.method_7274().method_5438(slot) : class_1799.field_8037;
			}

			int liveSlot = toLiveInventorySlot(slot);
			return liveSlot >= 0 ? onlinePlayer.method_31548().method_5438(liveSlot) : class_1799.field_8037;
		}

		/**
		 * A slot with no live mapping throws NO_LIVE_SLOT.
		 */
		private void setLiveStack(StorageKind kind, int slot, class_1799 stack) throws CommandSyntaxException {
			if (kind == StorageKind.ENDER_CHEST) {
				if (slot >= 0 && slot < 27) {
					onlinePlayer.method_7274().method_5447(slot, stack);
					onlinePlayer.method_7274().method_5431();
				} else {
					throw NO_LIVE_SLOT.create(slot);
				}

				return;
			}

			int liveSlot = toLiveInventorySlot(slot);
			if (liveSlot >= 0) {
				onlinePlayer.method_31548().method_5447(liveSlot, stack);
			} else {
				throw NO_LIVE_SLOT.create(slot);
			}
		}

		/**
		 * Converts a saved slot number to a live index. 0 to 35 map to themselves, 100 to 103 map
		 * to 36 to 39 (for example, 102 maps to 38), and -106 maps to 40. Anything else returns
		 * -1, which callers treat as unmapped.
		 */
		private static int toLiveInventorySlot(int savedSlot) {
			if (savedSlot >= 0 && savedSlot < 36) {
				return savedSlot;
			}

			if (savedSlot >= 100 && savedSlot <= 103) {
				return 36 + (savedSlot - 100);
			}

			if (savedSlot == -106) {
				return 40;
			}

			return -1;
		}

		/**
		 * Slot is removed before parsing because it is not part of the item codec's data. Parsing
		 * uses the server's registries, so registry ids resolve, and any parse error becomes
		 * BAD_ITEM_NBT.
		 */
		private class_1799 stackFromNbt(class_2487 item) throws CommandSyntaxException {
			class_2487 copy = withoutSlot(item);
			DataResult<class_1799> result = class_1799.field_24671.parse(class_6903.method_46632(class_2509.field_11560, server.method_30611()), copy);
			return result.result().orElseThrow(BAD_ITEM_NBT::create);
		}

		/**
		 * If encoding fails or gives something other than a compound, the result holds only the
		 * Slot key.
		 */
		private class_2487 stackToNbt(class_1799 stack, int slot) {
			class_2520 encoded = class_1799.field_24671.encodeStart(class_6903.method_46632(class_2509.field_11560, server.method_30611()), stack)
				.result()
				.orElseGet(class_2487::new);
			class_2487 item = encoded instanceof class_2487 compound ? compound.method_10553() : new class_2487();

			item.method_10567("Slot", (byte) slot);
			return item;
		}

		/**
		 * Returns the first entry whose name matches, ignoring case. A missing file, a non-array
		 * root or any exception, such as an entry without a name or with bad UUID text, ends the
		 * whole search with an empty result.
		 */
		private static Optional<GameProfile> findCachedProfile(MinecraftServer server, String target) {
			Path userCache = server.method_3831().resolve("usercache.json");
			if (!Files.isRegularFile(userCache)) {
				return Optional.empty();
			}

			try (Reader reader = Files.newBufferedReader(userCache)) {
				JsonElement root = JsonParser.parseReader(reader);
				if (!(root instanceof JsonArray entries)) {
					return Optional.empty();
				}

				for (JsonElement entry : entries) {
					String name = entry.getAsJsonObject().get("name").getAsString();
					if (name.equalsIgnoreCase(target)) {
						UUID uuid = UUID.fromString(entry.getAsJsonObject().get("uuid").getAsString());
						return Optional.of(new GameProfile(uuid, name));
					}
				}
			} catch (Exception ignored) {
			}

			return Optional.empty();
		}

		/**
		 * Mirrors the name lookup but matches on the UUID. A single malformed entry stops the
		 * search even if a later entry would match.
		 */
		private static Optional<GameProfile> findCachedProfile(MinecraftServer server, UUID target) {
			Path userCache = server.method_3831().resolve("usercache.json");
			if (!Files.isRegularFile(userCache)) {
				return Optional.empty();
			}

			try (Reader reader = Files.newBufferedReader(userCache)) {
				JsonElement root = JsonParser.parseReader(reader);
				if (!(root instanceof JsonArray entries)) {
					return Optional.empty();
				}

				for (JsonElement entry : entries) {
					UUID uuid = UUID.fromString(entry.getAsJsonObject().get("uuid").getAsString());
					if (uuid.equals(target)) {
						return Optional.of(new GameProfile(uuid, entry.getAsJsonObject().get("name").getAsString()));
					}
				}
			} catch (Exception ignored) {
			}

			return Optional.empty();
		}
	}
}
