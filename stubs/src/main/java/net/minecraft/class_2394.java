// Stand-in for Minecraft's ParticleEffect (yarn name), not the game's code.
package net.minecraft;

public interface class_2394 {}
