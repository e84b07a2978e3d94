// Stand-in for Brigadier's CommandDispatcher: parses a typed line against the registered tree and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
	private static final SimpleCommandExceptionType UNKNOWN = new SimpleCommandExceptionType(() -> "Unknown or incomplete command");
	private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

	public void register(LiteralArgumentBuilder<S> command) {
		roots.add(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		return execute(roots, input, source, new HashMap<>());
	}

	private int execute(List<ArgumentBuilder<S, ?>> nodes, String input, S source, Map<String, Object> arguments) throws CommandSyntaxException {
		CommandSyntaxException error = UNKNOWN.create();
		for (ArgumentBuilder<S, ?> node : nodes) {
			if (!node.getRequirement().test(source)) {
				continue;
			}

			Map<String, Object> parsed = new HashMap<>(arguments);
			int length;
			try {
				length = node.parse(input, parsed);
			} catch (CommandSyntaxException e) {
				error = e;
				continue;
			}

			if (length < 0) {
				continue;
			}
			// Commits to the first node that takes a prefix, never trying its siblings; Brigadier
			// parses every matching sibling and keeps the best.
			if (length < input.length()) {
				return execute(node.getChildren(), input.substring(length + 1), source, parsed);
			}
			if (node.getCommand() != null) {
				return node.getCommand().run(new CommandContext<>(source, parsed));
			}
		}

		throw error;
	}
}
