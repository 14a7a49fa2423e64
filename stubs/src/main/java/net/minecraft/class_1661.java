// Stand-in for Minecraft's PlayerInventory (yarn name), not the game's code.
package net.minecraft;

public class class_1661 implements class_1263 {
    public static final int MAIN_SIZE = 36, OFF_HAND = 40;
    public final class_1657 field_7546;
    private final class_1799[] stacks = new class_1799[41];
    public int selectedSlot;

    public class_1661(class_1657 player) {
        field_7546 = player;
        java.util.Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override public int method_5439() { return stacks.length; }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037; }
    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
    @Override public boolean method_5443(class_1657 player) { return player == field_7546; }
    public class_1799 getSelectedStack() { return stacks[selectedSlot]; }

    /** Fills matching stacks, then empty main slots; true when all of it went in, as the game's last pass tells (creative drops no rest). */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            class_1799 s = stacks[i];
            if (!s.method_7960() && class_1799.areItemsAndComponentsEqual(s, stack) && s.method_7947() < s.method_7914()) {
                int move = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                s.increment(move);
                stack.decrement(move);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            if (stacks[i].method_7960()) {
                int move = Math.min(stack.method_7947(), stack.method_7914());
                class_1799 put = stack.method_7972();
                put.method_7939(move);
                stacks[i] = put;
                stack.decrement(move);
            }
        }
        if (!stack.method_7960() && field_7546.method_68878()) stack.method_7939(0); // creative: what does not fit is gone
        return stack.method_7960();
    }

    /** inserts the stack and drops the rest at the player's feet */
    public void offerOrDrop(class_1799 stack) {
        if (!method_7394(stack) && !stack.method_7960()) field_7546.method_7328(stack, false);
    }
}
