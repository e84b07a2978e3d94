// Stand-in for Fabric API's CommandRegistrationCallback: the event that the server fires to register commands.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

import java.util.ArrayList;
import java.util.List;

public interface CommandRegistrationCallback {
	Event EVENT = new Event();

	void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment);

	/**
	 * Fabric's Event also registers by phase; here listeners run only in registration order.
	 */
	final class Event {
		private final List<CommandRegistrationCallback> listeners = new ArrayList<>();

		public void register(CommandRegistrationCallback listener) {
			listeners.add(listener);
		}

		public CommandRegistrationCallback invoker() {
			return (dispatcher, registryAccess, environment) -> listeners.forEach(listener -> listener.register(dispatcher, registryAccess, environment));
		}
	}
}
