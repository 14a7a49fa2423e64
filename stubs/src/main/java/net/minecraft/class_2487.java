// Stand-in for Minecraft's NbtCompound (yarn name), not the game's code.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Pattern;

public class class_2487 implements class_2520 {
    public static final Codec<class_2487> field_25128 = class_2487::method_10707;
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
    /**
     * Entries keep insertion order here, so toString follows it, while the game stores them in a
     * HashMap.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {
    }

    public boolean method_10545(String key) { return entries.containsKey(key); }

    public void method_10551(String key) { entries.remove(key); }

    public void method_10556(String key, boolean value) { entries.put(key, new Num((byte) (value ? 1 : 0), "b")); }

    public class_2520 method_10566(String key, class_2520 element) {
        if (element == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return entries.put(key, element);
    }

    public void method_10567(String key, byte value) { entries.put(key, new Num(value, "b")); }

    public void method_10569(String key, int value) { entries.put(key, new Num(value, "")); }

    public void method_10582(String key, String value) { entries.put(key, class_2519.method_23256(value)); }

    public boolean method_33133() { return entries.isEmpty(); }

    public class_2487 method_68568(String key) {
        class_2520 e = entries.get(key);
        return e instanceof class_2487 ? (class_2487) e : new class_2487();
    }

    public int method_68083(String key, int fallback) {
        class_2520 e = entries.get(key);
        if (e instanceof Num) return ((Num) e).value.intValue();
        if (e instanceof class_2494) return (int) ((class_2494) e).value();
        return fallback;
    }

    public String method_68564(String key, String fallback) {
        class_2520 e = entries.get(key);
        return e instanceof class_2519 ? ((class_2519) e).value() : fallback;
    }

    public class_2499 method_68569(String key) {
        class_2520 e = entries.get(key);
        return e instanceof class_2499 ? (class_2499) e : new class_2499();
    }

    // stand-in extras
    public class_2520 method_10580(String key) { return entries.get(key); }


    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    @Override
    public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        entries.forEach((k, v) -> j.add((SIMPLE_KEY.matcher(k).matches() ? k : class_2519.quote(k)) + ":" + v));
        return j.toString();
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 && entries.equals(((class_2487) o).entries); }

    @Override
    public int hashCode() { return entries.hashCode(); }

    // byte ("b" suffix) and int (no suffix) values
    static final class Num implements class_2520 {
        final Number value;
        final String suffix;

        Num(Number value, String suffix) {
            this.value = value;
            this.suffix = suffix;
        }

        @Override
        public Num method_10707() { return this; }

        @Override
        public String toString() { return value + suffix; }

        @Override
        public boolean equals(Object o) { return o instanceof Num && value.equals(((Num) o).value) && suffix.equals(((Num) o).suffix); }

        @Override
        public int hashCode() { return value.hashCode() * 31 + suffix.hashCode(); }
    }
}
