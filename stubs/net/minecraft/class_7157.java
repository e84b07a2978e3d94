// Stand-in for Minecraft's registry access; this server has no registries to look up.
package net.minecraft;

public class class_7157 {
}
