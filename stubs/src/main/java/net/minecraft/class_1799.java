// Stand-in for Minecraft's ItemStack (yarn name), not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
        if (this.item != null) {
            class_1792.class_1793 s = this.item.settings;
            components.put(class_9334.MAX_STACK_SIZE, s.maxCount);
            if (s.maxDamage > 0) { components.put(class_9334.MAX_DAMAGE, s.maxDamage); components.put(class_9334.DAMAGE, 0); }
            if (s.food) components.put(class_9334.field_50075, true);
        }
    }

    /**
     * An empty stack gives null here, where Minecraft's ItemStack gives the air item.
     */
    public class_1792 method_7909() { return method_7960() ? null : item; }
    public boolean method_7960() { return item == null || count <= 0; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { this.count = count; }
    public void decrement(int n) { count -= n; }
    public void increment(int n) { count += n; }
    public int method_7914() { return getOr(class_9334.MAX_STACK_SIZE, 1); }
    public int method_7936() { return getOr(class_9334.MAX_DAMAGE, 0); }
    public int method_7919() { return Math.max(0, Math.min(getOr(class_9334.DAMAGE, 0), method_7936())); }
    public void method_7974(int damage) { method_57379(class_9334.DAMAGE, Math.max(0, Math.min(damage, method_7936()))); }
    public boolean method_7963() {
        return components.containsKey(class_9334.MAX_DAMAGE) && !components.containsKey(class_9334.field_49630) && components.containsKey(class_9334.DAMAGE);
    }
    public boolean method_31573(class_6862<class_1792> tag) { return !method_7960() && item.isIn(tag); }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) { return (T) components.get(type); }
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) { return (T) (value == null ? components.remove(type) : components.put(type, value)); }
    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) { return (T) components.remove(type); }
    private int getOr(class_9331<Integer> type, int fallback) { Integer v = method_58694(type); return v == null ? fallback : v; }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.clear();
        components.forEach((k, v) -> copy.components.put(k, v instanceof Map<?, ?> m ? new LinkedHashMap<>(m) : v));
        return copy;
    }

    public class_2561 method_7964() {
        class_2561 custom = method_58694(class_9334.CUSTOM_NAME);
        if (custom != null) return custom;
        return method_7960() ? class_2561.method_43470("Air") : item.getName();
    }

    /** Vanilla damage: wears the stack, and breaks it (count -1, break callback) when it reaches its max damage. */
    public void method_7956(int amount, class_3218 world, class_3222 player, Consumer<class_1792> breakCallback) {
        if (!method_7963() || amount <= 0) return;
        if (player != null && player.method_68878()) return;
        // The world argument goes unused, so every point lands, unlike Minecraft, which first lets
        // enchantments such as Unbreaking lower the amount; e.g. damage 58 plus 1 on a 59-use tool
        // reaches the max and breaks it.
        int damage = method_7919() + amount;
        method_7974(damage);
        if (damage >= method_7936()) {
            class_1792 broken = item;
            decrement(1);
            method_7974(0);
            breakCallback.accept(broken);
        }
    }

    public Map<class_1887, Integer> getEnchantments() {
        Map<class_1887, Integer> e = method_58694(class_9334.ENCHANTMENTS);
        return e == null ? Map.of() : e;
    }

    public void method_7978(class_6880<class_1887> enchantment, int level) {
        Map<class_1887, Integer> e = new LinkedHashMap<>(getEnchantments());
        if (level > 0) e.merge(enchantment.comp_349(), Math.min(level, 255), Integer::max);
        method_57379(class_9334.ENCHANTMENTS, e);
    }

    /** Whether this stack is the right tool to harvest the block. */
    public boolean method_7951(class_2680 state) {
        // Only the block's tool tag is checked, with no tier, so a wooden pickaxe counts as right
        // for diamond ore, which Minecraft refuses below iron.
        class_6862<class_1792> tool = state.method_26204().settings.tool;
        return !method_7960() && tool != null && item.isIn(tool);
    }

    public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
        List<class_2561> lines = new ArrayList<>();
        class_5250 name = class_2561.method_43473().method_10852(method_7964());
        if (components.containsKey(class_9334.CUSTOM_NAME)) name.method_27692(class_124.field_1056);
        lines.add(name);
        // Levels print as plain numbers, where Minecraft writes roman numerals.
        getEnchantments().forEach((ench, lvl) -> lines.add(class_2561.method_43470(ench.name() + " " + lvl).method_27692(class_124.field_1080)));
        return lines;
    }

    public static boolean areItemsAndComponentsEqual(class_1799 a, class_1799 b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    // stand-in extra: how the stack is saved with the player
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", item.id().toString());
        nbt.method_10569("count", count);
        nbt.method_10569("damage", method_7919());
        class_9279 data = method_58694(class_9334.field_49628);
        if (data != null) nbt.method_10566("custom_data", data.method_57461());
        class_2561 custom = method_58694(class_9334.CUSTOM_NAME);
        if (custom != null) nbt.method_10582("custom_name", custom.getString());
        Map<String, Integer> byName = new HashMap<>();
        getEnchantments().forEach((k, v) -> byName.put(k.name(), v));
        class_2487 ench = new class_2487();
        byName.forEach(ench::method_10569);
        if (!byName.isEmpty()) nbt.method_10566("enchantments", ench);
        return nbt;
    }

    public static class_1799 fromNbt(class_2487 nbt, class_5455 registries) {
        class_1799 stack = new class_1799(class_7923.field_41178.get(class_2960.parse(nbt.method_68564("id", "air"))), nbt.method_68083("count", 1));
        if (stack.method_7936() > 0) stack.method_7974(nbt.method_68083("damage", 0));
        if (nbt.method_10545("custom_data")) stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt.method_68568("custom_data")));
        if (nbt.method_10545("custom_name")) stack.method_57379(class_9334.CUSTOM_NAME, class_2561.method_43470(nbt.method_68564("custom_name", "")));
        class_2487 ench = nbt.method_68568("enchantments");
        class_2378<class_1887> reg = registries.method_30530(class_7924.field_41265);
        for (class_2960 id : reg.getIds())
            if (ench.method_10545(reg.get(id).name())) stack.method_7978(reg.method_10223(id).get(), ench.method_68083(reg.get(id).name(), 0));
        return stack;
    }

    @Override public String toString() { return method_7960() ? "empty" : count + " " + item.id(); }
}
