// Stand-in for Minecraft's SoundEvent (yarn name), not the game's code.
package net.minecraft;

public final class class_3414 {}
