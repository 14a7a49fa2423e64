// Stand-in for Minecraft's DynamicRegistryManager (yarn name), not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_5455 extends class_7225.class_7874 {
    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

    /** Immutable manager: the server's dynamic registries (the enchantments) */
    class class_6890 implements class_5455 {
        private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

        public class_6890() { registries.put(class_7924.field_41265, class_1893.createRegistry()); }

        @SuppressWarnings("unchecked")
        @Override public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
            class_2378<E> r = (class_2378<E>) registries.get(key);
            if (r == null) throw new IllegalStateException("Missing registry: " + key);
            return r;
        }
    }
}
