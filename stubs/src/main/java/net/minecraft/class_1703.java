// Stand-in for Minecraft's ScreenHandler (yarn name), not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = new class_2371<>();
    public final int field_7763;
    private final class_3917<?> type;
    private final List<class_3913> properties = new ArrayList<>();
    /** stand-in extra: the client's copy of this handler, which the content updates reach as the packets would */
    public class_1703 syncTarget;

    protected class_1703(class_3917<?> type, int syncId) { this.type = type; this.field_7763 = syncId; }

    public class_3917<?> getType() { return type; }
    protected class_1735 method_7621(class_1735 slot) { field_7761.add(slot); return slot; }
    protected void method_17360(class_3913 delegate) { properties.add(delegate); }

    public abstract boolean method_7597(class_1657 player);
    public abstract class_1799 method_7601(class_1657 player, int slot);
    public boolean method_7604(class_1657 player, int id) { return false; }
    public void method_7595(class_1657 player) {}

    /** Sends the properties and the slots of this handler's own inventories to the client's copy. */
    public void method_7623() {
        if (syncTarget == null) return;
        for (int p = 0; p < properties.size(); p++)
            for (int i = 0; i < properties.get(p).size(); i++) syncTarget.properties.get(p).method_17391(i, properties.get(p).method_17390(i));
        for (int i = 0; i < field_7761.size(); i++)
            if (!(field_7761.get(i).inventory instanceof class_1661))
                syncTarget.field_7761.get(i).inventory.method_5447(syncTarget.field_7761.get(i).getIndex(), field_7761.get(i).method_7677().method_7972());
    }

    public void method_37420() { method_7623(); }

    /** Gives the inventory's stacks back to the player (dropped where they don't fit). */
    protected void method_7607(class_1657 player, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            inventory.method_5447(i, class_1799.field_8037);
            if (!stack.method_7960()) player.method_31548().offerOrDrop(stack);
        }
    }

    /** Vanilla insertItem: merge into matching stacks, then the first empty slot that takes it. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        int i = fromLast ? end - 1 : start;
        if (stack.method_7914() > 1) {
            while (!stack.method_7960() && (fromLast ? i >= start : i < end)) {
                class_1735 slot = field_7761.get(i);
                class_1799 s = slot.method_7677();
                if (!s.method_7960() && class_1799.areItemsAndComponentsEqual(stack, s)) {
                    int total = s.method_7947() + stack.method_7947(), max = slot.getMaxItemCount(s);
                    if (total <= max) { stack.method_7939(0); s.method_7939(total); slot.method_7668(); moved = true; }
                    else if (s.method_7947() < max) { stack.decrement(max - s.method_7947()); s.method_7939(max); slot.method_7668(); moved = true; }
                }
                i += fromLast ? -1 : 1;
            }
        }
        if (!stack.method_7960()) {
            i = fromLast ? end - 1 : start;
            while (fromLast ? i >= start : i < end) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    int n = Math.min(stack.method_7947(), slot.getMaxItemCount(stack));
                    class_1799 put = stack.method_7972();
                    put.method_7939(n);
                    stack.decrement(n);
                    slot.method_53512(put);
                    moved = true;
                    break;
                }
                i += fromLast ? -1 : 1;
            }
        }
        return moved;
    }

    // stand-in extras: the slot clicks the client sends

    /** puts the player's held stack into the slot; false when the slot refuses it */
    public boolean putHeld(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        class_1799 held = player.method_6047();
        if (held.method_7960() || !slot.method_7680(held) || slot.method_7681()) return false;
        slot.method_53512(held.method_7972());
        slot.method_7677().method_7939(Math.min(held.method_7947(), slot.getMaxItemCount(held)));
        held.decrement(slot.method_7677().method_7947());
        return true;
    }

    /** picks the slot's stack up and puts it in the player's inventory */
    public class_1799 take(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 taken = slot.takeStack(slot.method_7677().method_7947());
        slot.method_7667(player, taken);
        class_1799 shown = taken.method_7972();
        player.method_31548().offerOrDrop(taken);
        return shown;
    }

    /** shift-click, repeated while it moves the same item, as the game does */
    public void quickMove(class_1657 player, int index) {
        class_1799 moved = method_7601(player, index);
        while (!moved.method_7960() && field_7761.get(index).method_7677().method_7909() == moved.method_7909()) moved = method_7601(player, index);
    }
}
