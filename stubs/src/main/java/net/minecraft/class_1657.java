// Stand-in for Minecraft's PlayerEntity (yarn name), not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    protected class_1661 inventory;
    public int field_7495, field_7520;
    public float field_7510;
    protected boolean creative;
    public final Map<class_2960, Integer> stats = new HashMap<>();

    protected class_1657(class_1937 world) {
        super(class_1299.PLAYER, world);
        inventory = new class_1661(this);
    }

    public class_1661 method_31548() { return inventory; }
    public boolean method_68878() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        if (inventory == null) return class_1799.field_8037;
        return slot == class_1304.field_6173 ? inventory.getSelectedStack() : inventory.method_5438(slot.inventoryIndex);
    }
    @Override public void equipStack(class_1304 slot, class_1799 stack) { inventory.method_5447(slot == class_1304.field_6173 ? inventory.selectedSlot : slot.inventoryIndex, stack); }

    public int method_7349() {
        return field_7520 >= 30 ? 112 + (field_7520 - 30) * 9 : field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }

    /** Vanilla experience: progress, levels and the total points (field_7495). */
    public void method_7255(int experience) {
        // Unlike the game, which also adds the points to the player's score here, this stub
        // changes only progress, level and total.
        field_7510 += (float) experience / method_7349();
        field_7495 = (int) Math.max(0, Math.min((long) field_7495 + experience, Integer.MAX_VALUE));
        while (field_7510 < 0) {
            float f = field_7510 * method_7349();
            if (field_7520 > 0) { addLevels(-1); field_7510 = 1 + f / method_7349(); }
            else { addLevels(-1); field_7510 = 0; }
        }
        while (field_7510 >= 1) {
            field_7510 = (field_7510 - 1) * method_7349();
            addLevels(1);
            field_7510 /= method_7349();
        }
    }

    /**
     * The game also plays the level-up sound on some gains; this stub only adjusts the numbers and
     * resets all three on a negative level.
     */
    private void addLevels(int levels) {
        field_7520 += levels;
        if (field_7520 < 0) { field_7520 = 0; field_7510 = 0; field_7495 = 0; }
    }

    public void method_7281(class_2960 stat) { stats.merge(stat, 1, Integer::sum); }

    /**
     * retainOwnership is ignored here, and the item entity gets no throw velocity or pickup delay,
     * unlike the game's dropped items.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(world, x, y + 1.3, z, stack.method_7972());
        stack.method_7939(0);
        world.method_8649(item);
        return item;
    }

    public abstract void method_7353(class_2561 message, boolean overlay);

    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    @Override
    protected void writeCustomData(class_2487 nbt) {
        super.writeCustomData(nbt);
        class_2499 items = new class_2499();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            if (s.method_7960()) continue;
            class_2487 item = s.toNbt();
            item.method_10569("Slot", i);
            items.add(item);
        }
        nbt.method_10566("Inventory", items);
        nbt.method_10569("SelectedItemSlot", inventory.selectedSlot);
        nbt.method_10569("XpTotal", field_7495);
        nbt.method_10569("XpLevel", field_7520);
        nbt.method_10566("XpP", class_2494.method_23244(field_7510));
    }

    @Override
    protected void readCustomData(class_2487 nbt) {
        super.readCustomData(nbt);
        class_2499 items = nbt.method_68569("Inventory");
        for (int i = 0; i < items.size(); i++) {
            class_2487 item = (class_2487) items.get(i);
            inventory.method_5447(item.method_68083("Slot", 0), class_1799.fromNbt(item, world.method_30349()));
        }
        inventory.selectedSlot = nbt.method_68083("SelectedItemSlot", 0);
        field_7495 = nbt.method_68083("XpTotal", 0);
        field_7520 = nbt.method_68083("XpLevel", 0);
        if (nbt.method_10580("XpP") instanceof class_2494 p) field_7510 = p.value();
    }
}
