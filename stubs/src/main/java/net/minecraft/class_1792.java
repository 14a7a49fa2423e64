// Stand-in for Minecraft's Item (yarn name), not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_1792 implements class_1935 {
    static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();
    final class_1793 settings;

    public class_1792(class_1793 settings) { this.settings = settings; }

    @Override public class_1792 method_8389() { return this; }
    public class_2960 id() { return class_7923.field_41178.getId(this); }

    public class_2561 getName() {
        class_2960 id = id();
        if (id == null) return class_2561.method_43470("?");
        if (!id.getNamespace().equals("minecraft")) return class_2561.method_43471(translationKey(id));
        // For minecraft ids the name is built from the path, title-cased word by word (iron_ingot
        // gives Iron Ingot), while Minecraft returns a translatable text keyed
        // item.minecraft.iron_ingot.
        StringBuilder sb = new StringBuilder();
        for (String w : id.getPath().split("_")) sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return class_2561.method_43470(sb.toString());
    }
    protected String translationKey(class_2960 id) { return "item." + id.getNamespace() + "." + id.getPath(); }

    public boolean isIn(class_6862<class_1792> tag) { return settings.tags.contains(tag); }
    public double attackDamage() { return settings.attackDamage; }
    public int armor() { return settings.armor; }
    public class_1304 equipmentSlot() { return settings.slot; }
    @Override public String toString() { return String.valueOf(id()); }

    /** Item settings: the stand-in keeps the vanilla properties the game's rules read */
    public static class class_1793 {
        int maxCount = 64, maxDamage, armor;
        double attackDamage;
        boolean food;
        class_1304 slot;
        final Set<class_6862<class_1792>> tags = new HashSet<>();

        public class_1793 maxCount(int n) { maxCount = n; return this; }
        public class_1793 maxDamage(int n) { maxDamage = n; maxCount = 1; return this; }
        public class_1793 attackDamage(double d) { attackDamage = d; return this; }
        public class_1793 armor(class_1304 slot, int points) { this.slot = slot; armor = points; return this; }
        public class_1793 food() { food = true; return this; }
        public class_1793 tag(class_6862<class_1792> tag) { tags.add(tag); return this; }
    }

    /** Tooltip context */
    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {};
    }
}
