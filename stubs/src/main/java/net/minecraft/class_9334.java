// Stand-in for Minecraft's DataComponentTypes (yarn name), not the game's code.
package net.minecraft;

import java.util.Map;

public final class class_9334 {
    public static final class_9331<class_9279> field_49628 = new class_9331<>("custom_data");
    public static final class_9331<Boolean> field_49630 = new class_9331<>("unbreakable");
    /**
     * Typed as Boolean here, where the game's food component holds food values.
     */
    public static final class_9331<Boolean> field_50075 = new class_9331<>("food");
    // stand-in extras
    public static final class_9331<Integer> MAX_STACK_SIZE = new class_9331<>("max_stack_size");
    public static final class_9331<Integer> MAX_DAMAGE = new class_9331<>("max_damage");
    public static final class_9331<Integer> DAMAGE = new class_9331<>("damage");
    public static final class_9331<class_2561> CUSTOM_NAME = new class_9331<>("custom_name");
    public static final class_9331<Map<class_1887, Integer>> ENCHANTMENTS = new class_9331<>("enchantments");
}
