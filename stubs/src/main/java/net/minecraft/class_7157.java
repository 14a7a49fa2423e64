// Stand-in for Minecraft's CommandRegistryAccess (yarn name), not the game's code.
package net.minecraft;

public record class_7157(class_5455 registries) {}
