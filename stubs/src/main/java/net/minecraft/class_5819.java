// Stand-in for Minecraft's Random (yarn name), not the game's code.
package net.minecraft;

public class class_5819 {
    private final java.util.Random random;

    public class_5819(long seed) { random = new java.util.Random(seed); }

    public long method_43055() { return random.nextLong(); }
    public int nextInt(int bound) { return random.nextInt(bound); }
}
