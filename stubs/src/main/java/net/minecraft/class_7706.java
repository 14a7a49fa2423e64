// Stand-in for Minecraft's ItemGroups (yarn name), not the game's code.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_40197 = class_5321.of("minecraft:functional_blocks");
}
