// Stand-in for Minecraft's Enchantment (yarn name), not the game's code.
package net.minecraft;

public class class_1887 {
    private final String name;

    public class_1887(String name) { this.name = name; }

    public String name() { return name; }
    @Override public String toString() { return name; }
}
