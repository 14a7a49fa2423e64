// Stand-in for Minecraft's Blocks (yarn name), not the game's code: the vanilla blocks the jobs use.
package net.minecraft;

public final class class_2246 {
    private static final class_6862<class_1792> PICK = class_3489.field_42614, AXE = class_3489.AXES, SHOVEL = class_3489.field_42615;
    public static final class_2248 AIR = register("air", settings(0, null));
    public static final class_2248 STONE = register("stone", settings(1.5f, PICK).method_29292().drop("cobblestone"));
    public static final class_2248 DIRT = register("dirt", settings(0.5f, SHOVEL));
    public static final class_2248 GLASS = register("glass", settings(0.3f, null));
    /**
     * No tier sits beside the pickaxe tag, so any pickaxe is the right tool for diamond ore, which
     * Minecraft allows only from iron up.
     */
    public static final class_2248 DIAMOND_ORE = register("diamond_ore", settings(3, PICK).method_29292().drop("diamond"));
    public static final class_2248 field_10445 = register("cobblestone", settings(2, PICK).method_29292());
    public static final class_2248 field_10102 = register("sand", settings(0.5f, SHOVEL));
    public static final class_2248 field_10460 = register("clay", settings(0.6f, SHOVEL));
    public static final class_2248 field_10515 = register("netherrack", settings(0.4f, PICK).method_29292());
    public static final class_2248 field_10029 = register("cactus", settings(0.4f, null));
    public static final class_2248 field_10171 = register("glowstone", settings(0.3f, null).drop("glowstone_dust"));
    public static final class_2248 field_10213 = register("nether_quartz_ore", settings(3, PICK).method_29292().drop("quartz"));
    public static final class_2248 field_10212 = ore("iron_ore", "raw_iron");
    /**
     * ore() gives deepslate ores the hardness 3 of the plain ores, where Minecraft gives them 4.5.
     */
    public static final class_2248 field_29027 = ore("deepslate_iron_ore", "raw_iron");
    public static final class_2248 field_10571 = ore("gold_ore", "raw_gold");
    public static final class_2248 field_29026 = ore("deepslate_gold_ore", "raw_gold");
    public static final class_2248 field_27120 = ore("copper_ore", "raw_copper");
    public static final class_2248 field_29221 = ore("deepslate_copper_ore", "raw_copper");
    public static final class_2248 field_22109 = register("ancient_debris", settings(30, PICK).method_29292());
    public static final class_2248 field_10431 = log("oak_log"), field_10511 = log("birch_log"), field_10037 = log("spruce_log"),
        field_10306 = log("jungle_log"), field_10533 = log("acacia_log"), field_10010 = log("dark_oak_log"),
        field_37545 = log("mangrove_log"), field_42729 = log("cherry_log"), field_10519 = log("stripped_oak_log"),
        field_10366 = log("stripped_birch_log"), field_10436 = log("stripped_spruce_log"), field_10254 = log("stripped_jungle_log"),
        field_10622 = log("stripped_acacia_log"), field_10244 = log("stripped_dark_oak_log"),
        field_37548 = log("stripped_mangrove_log"), field_42732 = log("stripped_cherry_log");

    /** Loads the vanilla blocks (the game's bootstrap does so before anything runs). */
    public static void init() {}

    private static class_4970.class_2251 settings(float hardness, class_6862<class_1792> tool) {
        return class_4970.class_2251.method_9637().method_9632(hardness).tool(tool);
    }
    private static class_2248 ore(String id, String drop) { return register(id, settings(3, PICK).method_29292().drop(drop)); }
    private static class_2248 log(String id) { return register(id, settings(2, AXE)); }

    private static class_2248 register(String id, class_4970.class_2251 settings) {
        class_2248 block = class_2378.method_10230(class_7923.field_41175, class_2960.parse(id), new class_2248(settings));
        class_2378.method_10230(class_7923.field_41178, class_2960.parse(id), new class_1747(block, new class_1792.class_1793()));
        return block;
    }
}
