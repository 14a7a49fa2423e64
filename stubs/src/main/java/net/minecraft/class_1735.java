// Stand-in for Minecraft's Slot (yarn name), not the game's code.
package net.minecraft;

public class class_1735 {
    public final class_1263 inventory;
    private final int index;
    public final int field_7873, field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory; this.index = index; field_7873 = x; field_7872 = y;
    }

    public int getIndex() { return index; }
    public class_1799 method_7677() { return inventory.method_5438(index); }
    public boolean method_7681() { return !method_7677().method_7960(); }
    public void method_53512(class_1799 stack) { inventory.method_5447(index, stack); method_7668(); }
    public void method_7668() { inventory.markDirty(); }
    public boolean method_7680(class_1799 stack) { return true; }
    public int method_7675() { return inventory.getMaxCountPerStack(); }
    public int getMaxItemCount(class_1799 stack) { return Math.min(method_7675(), stack.method_7914()); }
    public boolean method_7682() { return true; }
    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); }

    /** takes up to amount items out of the slot */
    public class_1799 takeStack(int amount) {
        class_1799 stack = method_7677();
        class_1799 taken = stack.method_7972();
        taken.method_7939(Math.min(amount, stack.method_7947()));
        stack.decrement(taken.method_7947());
        if (stack.method_7960()) inventory.method_5447(index, class_1799.field_8037);
        method_7668();
        return taken;
    }
}
