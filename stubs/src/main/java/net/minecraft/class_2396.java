// Stand-in for Minecraft's ParticleType (yarn name), not the game's code.
package net.minecraft;

public class class_2396<T extends class_2394> {}
