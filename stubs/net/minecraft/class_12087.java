// Stand-in for Minecraft's permission, which a command source holds or not.
package net.minecraft;

public interface class_12087 {
	record class_12089(class_12094 level) implements class_12087 {
	}
}
