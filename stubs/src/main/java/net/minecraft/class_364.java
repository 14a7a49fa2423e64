// Stand-in for Minecraft's Element (yarn name), not the game's code.
package net.minecraft;

public interface class_364 {}
