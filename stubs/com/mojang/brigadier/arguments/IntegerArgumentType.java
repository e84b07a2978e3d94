// Stand-in for Brigadier's IntegerArgumentType: a whole number.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

public final class IntegerArgumentType implements ArgumentType<Integer> {
	private static final DynamicCommandExceptionType INVALID = new DynamicCommandExceptionType(text -> () -> "Invalid integer '" + text + "'");

	public static IntegerArgumentType integer() {
		return new IntegerArgumentType();
	}

	public static int getInteger(CommandContext<?> context, String name) {
		return context.getArgument(name, Integer.class);
	}

	@Override
	public Integer parse(String text) throws CommandSyntaxException {
		try {
			// parseInt also accepts a leading '+', which Brigadier's integer reader does not.
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			throw INVALID.create(text);
		}
	}
}
