// Stand-in for Minecraft's NbtFloat (yarn name), not the game's code.
package net.minecraft;

public final class class_2494 implements class_2520 {
    private final float value;

    private class_2494(float value) {
        this.value = value;
    }

    public static class_2494 method_23244(float value) { return new class_2494(value); }

    public float value() { return value; } // stand-in extra

    @Override
    public class_2494 method_10707() { return this; }

    @Override
    public String toString() { return value + "f"; }

    @Override
    public boolean equals(Object o) { return o instanceof class_2494 && Float.compare(value, ((class_2494) o).value) == 0; }

    @Override
    public int hashCode() { return Float.hashCode(value); }
}
