// Stand-in for Minecraft's FeatureSet (yarn name), not the game's code.
package net.minecraft;

public final class class_7699 {}
