// Stand-in for Minecraft's Enchantments (yarn name), not the game's code.
package net.minecraft;

public final class class_1893 {
    public static final class_5321<class_1887> field_9099 = class_5321.of("minecraft:silk_touch");
    public static final class_5321<class_1887> field_9130 = class_5321.of("minecraft:fortune");

    /**
     * Only these two enchantments exist here; in the game they come from data packs.
     */
    static class_2378<class_1887> createRegistry() {
        class_2378<class_1887> registry = new class_2378<>();
        class_2378.method_10230(registry, field_9099.method_29177(), new class_1887("Silk Touch"));
        class_2378.method_10230(registry, field_9130.method_29177(), new class_1887("Fortune"));
        return registry;
    }
}
