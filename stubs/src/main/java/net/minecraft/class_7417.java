// Stand-in for Minecraft's TextContent (yarn name), not the game's code.
package net.minecraft;

public interface class_7417 {
    String asString(); // stand-in extra: the text this content shows
}
