// Stand-in for Minecraft's EntityAttributes (yarn name), not the game's code.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = of("max_health", 20, 1, 1024);
    public static final class_6880<class_1320> field_23718 = of("knockback_resistance", 0, 0, 1);
    public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.7, 0, 1024);
    public static final class_6880<class_1320> field_23721 = of("attack_damage", 2, 0, 2048);
    public static final class_6880<class_1320> field_23724 = of("armor", 0, 0, 30);
    public static final class_6880<class_1320> field_23726 = of("luck", 0, -1024, 1024);

    private static class_6880<class_1320> of(String name, double fallback, double min, double max) {
        return new class_6880.class_6883<>(class_2960.parse(name), new class_1320(name, fallback, min, max));
    }
}
