// Stand-in for Brigadier's LiteralArgumentBuilder: a node that matches one fixed word.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	private final String literal;

	private LiteralArgumentBuilder(String literal) {
		this.literal = literal;
	}

	public static <S> LiteralArgumentBuilder<S> literal(String name) {
		return new LiteralArgumentBuilder<>(name);
	}

	/**
	 * Brigadier builders don't parse; their built command nodes do.
	 */
	@Override
	public int parse(String input, Map<String, Object> arguments) {
		return input.equals(literal) || input.startsWith(literal + " ") ? literal.length() : -1;
	}
}
