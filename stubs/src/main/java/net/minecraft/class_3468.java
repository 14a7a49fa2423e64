// Stand-in for Minecraft's Stats (yarn name), not the game's code.
package net.minecraft;

public final class class_3468 {
    public static final class_2960 field_15368 = class_2960.parse("interact_with_crafting_table");
}
