// Stand-in for Minecraft's NBT list of elements.
package net.minecraft;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

import java.util.ArrayList;
import java.util.Optional;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
	/**
	 * An index out of range throws here; Minecraft's gives empty.
	 */
	public Optional<class_2487> method_10602(int index) {
		return get(index) instanceof class_2487 compound ? Optional.of(compound) : Optional.empty();
	}

	@Override
	public ListBinaryTag tag() {
		ListBinaryTag.Builder<BinaryTag> builder = ListBinaryTag.heterogeneousListBinaryTag();
		forEach(element -> builder.add(element.tag()));
		return builder.build();
	}
}
