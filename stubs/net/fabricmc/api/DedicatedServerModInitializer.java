// Stand-in for Fabric Loader's DedicatedServerModInitializer: a mod's dedicated-server entrypoint.
package net.fabricmc.api;

public interface DedicatedServerModInitializer {
	void onInitializeServer();
}
