// Stand-in for Minecraft's Registry (yarn name), not the game's code.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final Map<class_2960, class_6880.class_6883<T>> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new java.util.IdentityHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        class_6880.class_6883<V> entry = new class_6880.class_6883<>(id, value);
        // A repeated id silently replaces the earlier entry here, while the game's registry
        // throws.
        registry.entries.put(id, entry);
        registry.ids.put(value, id);
        return value;
    }

    public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) { return Optional.ofNullable(entries.get(id)); }
    public T get(class_2960 id) { class_6880.class_6883<T> e = entries.get(id); return e == null ? null : e.comp_349(); }
    public class_2960 getId(T value) { return ids.get(value); }
    public java.util.Set<class_2960> getIds() { return entries.keySet(); }
}
