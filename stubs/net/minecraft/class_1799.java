// Stand-in for Minecraft's item stack: an item id, a count and, when given, a components compound.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

/**
 * Record equality compares id, count and components; ItemStack keeps Object's identity equals.
 */
public record class_1799(String id, int count, class_2487 components) {
	public static final class_1799 field_8037 = new class_1799("minecraft:air", 0, null);
	public static final Codec<class_1799> field_24671 = new Codec<>() {
		@Override
		public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
			if (!(input instanceof class_2487 nbt && nbt.tagOf("id") instanceof StringBinaryTag name)) {
				return DataResult.error("Not an item with a string id: " + input);
			}
			int count = nbt.tagOf("count") instanceof NumberBinaryTag number ? number.intValue() : 1;
			if (count > 99) {
				return DataResult.error("Count above 99: " + count);
			}
			return DataResult.success(new class_1799(name.value(), count, nbt.method_10580("components") instanceof class_2487 components ? components.method_10553() : null));
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
			if (stack.count > 99) {
				return DataResult.error("Count above 99: " + stack.count);
			}
			class_2487 nbt = new class_2487();
			nbt.method_10566("id", class_2520.of(StringBinaryTag.stringBinaryTag(stack.id)));
			nbt.method_10566("count", class_2520.of(IntBinaryTag.intBinaryTag(stack.count)));
			if (stack.components != null) {
				nbt.method_10566("components", stack.components.method_10553());
			}
			return DataResult.success((T) nbt);
		}
	};

	public boolean method_7960() {
		return count <= 0 || id.equals(field_8037.id);
	}
}
