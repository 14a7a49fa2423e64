// Stand-in for Minecraft's NbtElement (yarn name), not the game's code.
package net.minecraft;

public interface class_2520 {
    class_2520 method_10707(); // copy

    @Override
    String toString(); // SNBT
}
