// Stand-in for Minecraft's EntityAttribute (yarn name), not the game's code.
package net.minecraft;

public final class class_1320 {
    final String name;
    final double fallback, min, max;

    public class_1320(String name, double fallback, double min, double max) { this.name = name; this.fallback = fallback; this.min = min; this.max = max; }

    @Override public String toString() { return name; }
}
