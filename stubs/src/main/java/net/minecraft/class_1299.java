// Stand-in for Minecraft's EntityType (yarn name), not the game's code.
package net.minecraft;

import java.util.function.BiFunction;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1538> field_6112 = new class_1299<>("lightning_bolt", 0.0f, 0.0f, class_1538::new);
    public static final class_1299<class_8113.class_8123> field_42457 = new class_1299<>("text_display", 0.0f, 0.0f, class_8113.class_8123::new);
    // stand-in extras
    public static final class_1299<class_1309> ZOMBIE = new class_1299<>("zombie", 0.6f, 1.95f, class_1309::new);
    public static final class_1299<class_1309> SKELETON = new class_1299<>("skeleton", 0.6f, 1.99f, class_1309::new);
    public static final class_1299<class_1309> COW = new class_1299<>("cow", 0.9f, 1.4f, class_1309::new);
    public static final class_1299<class_3222> PLAYER = new class_1299<>("player", 0.6f, 1.8f, null);
    public static final class_1299<class_1542> ITEM = new class_1299<>("item", 0.25f, 0.25f, null);

    private final String name;
    private final float width, height;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    private class_1299(String name, float width, float height, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.name = name; this.width = width; this.height = height; this.factory = factory;
    }

    /**
     * The spawn reason is ignored here, and the null factories of the player and item types make
     * this call throw; the game returns null for players and builds item entities.
     */
    public T method_5883(class_1937 world, class_3730 reason) { return factory.apply(this, world); }
    public String name() { return name; }
    public float width() { return width; }
    public float height() { return height; }

    public static class_1299<class_1309> mob(String name) {
        return switch (name) { case "skeleton" -> SKELETON; case "cow" -> COW; case "zombie" -> ZOMBIE; default -> null; };
    }
}
