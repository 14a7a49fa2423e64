// Stand-in for Minecraft's RegistryKeys (yarn name), not the game's code.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.of("minecraft:enchantment");
}
