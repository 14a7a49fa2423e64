// Stand-in for Minecraft's HandledScreens (yarn name), not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        PROVIDERS.put(type, provider);
    }

    public static boolean isRegistered(class_3917<?> type) { return PROVIDERS.containsKey(type); }

    /** as the open-screen packet does: the client's handler from the type, the screen from the registered provider */
    @SuppressWarnings("unchecked")
    static <M extends class_1703> class_437 open(class_3917<M> type, class_1661 inventory, int syncId, class_2561 title) {
        class_3930<M, ?> provider = (class_3930<M, ?>) PROVIDERS.get(type);
        if (provider == null) return null;
        return provider.create(type.create(syncId, inventory), inventory, title);
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
