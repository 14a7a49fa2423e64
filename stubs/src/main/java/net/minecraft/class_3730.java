// Stand-in for Minecraft's SpawnReason (yarn name), not the game's code.
package net.minecraft;

public enum class_3730 { field_16461 }
