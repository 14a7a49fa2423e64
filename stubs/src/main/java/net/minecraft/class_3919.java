// Stand-in for Minecraft's ArrayPropertyDelegate (yarn name), not the game's code.
package net.minecraft;

public class class_3919 implements class_3913 {
    private final int[] data;

    public class_3919(int size) { data = new int[size]; }

    @Override public int method_17390(int index) { return data[index]; }
    @Override public void method_17391(int index, int value) { data[index] = value; }
    @Override public int size() { return data.length; }
}
