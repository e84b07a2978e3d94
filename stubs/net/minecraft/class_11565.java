// Stand-in for Minecraft's container user: whoever closes a container.
package net.minecraft;

public interface class_11565 {
}
