// Stand-in for Minecraft's SimpleParticleType (yarn name), not the game's code.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {}
