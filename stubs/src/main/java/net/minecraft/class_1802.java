// Stand-in for Minecraft's Items (yarn name), not the game's code: the vanilla items the jobs use.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8155 = plain("quartz");
    public static final class_1792 field_8280 = class_2246.GLASS.method_8389();
    public static final class_1792 field_8408 = plain("green_dye");
    public static final class_1792 field_8601 = plain("glowstone_dust");
    public static final class_1792 field_8620 = plain("iron_ingot");
    public static final class_1792 field_8621 = plain("brick");
    public static final class_1792 field_8665 = plain("charcoal");
    public static final class_1792 field_8695 = plain("gold_ingot");
    public static final class_1792 field_8729 = plain("nether_brick");
    public static final class_1792 field_20391 = class_2246.STONE.method_8389();
    public static final class_1792 field_22021 = plain("netherite_scrap");
    public static final class_1792 field_27022 = plain("copper_ingot");

    static {
        for (String s : new String[]{"raw_iron", "raw_gold", "raw_copper", "diamond", "stick"}) plain(s);
        // The apple carries only a food flag, without the hunger and saturation Minecraft gives
        // it.
        register("apple", new class_1792(new class_1792.class_1793().food()));
        String[] tiers = {"wooden", "stone", "iron", "golden", "diamond", "netherite"};
        int[] uses = {59, 131, 250, 32, 1561, 2031};
        double[] sword = {4, 5, 6, 4, 7, 8}, axe = {7, 9, 9, 7, 9, 10}, pick = {2, 3, 4, 2, 5, 6}, shovel = {2.5, 3.5, 4.5, 2.5, 5.5, 6.5};
        for (int i = 0; i < tiers.length; i++) {
            tool(tiers[i] + "_sword", uses[i], sword[i], class_3489.field_42611, false);
            tool(tiers[i] + "_axe", uses[i], axe[i], class_3489.AXES, true);
            tool(tiers[i] + "_pickaxe", uses[i], pick[i], class_3489.field_42614, false);
            tool(tiers[i] + "_shovel", uses[i], shovel[i], class_3489.field_42615, false);
            tool(tiers[i] + "_hoe", uses[i], 1, class_3489.field_42613, false);
        }
        String[] materials = {"leather", "chainmail", "iron", "golden", "diamond", "netherite"};
        int[] mult = {5, 15, 15, 7, 33, 37};
        int[][] points = {{1, 3, 2, 1}, {2, 5, 4, 1}, {2, 6, 5, 2}, {2, 5, 3, 1}, {3, 8, 6, 3}, {3, 8, 6, 3}};
        String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
        int[] base = {11, 16, 15, 13};
        class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
        java.util.List<class_6862<class_1792>> tags = java.util.List.of(class_3489.field_48297, class_3489.field_48296, class_3489.field_48295, class_3489.field_48294);
        for (int m = 0; m < materials.length; m++)
            for (int p = 0; p < 4; p++)
                register(materials[m] + "_" + pieces[p], new class_1792(new class_1792.class_1793().maxDamage(base[p] * mult[m])
                        .armor(slots[p], points[m][p]).tag(tags.get(p))));
        register("bow", new class_1753(new class_1792.class_1793().maxDamage(384)));
        register("crossbow", new class_1764(new class_1792.class_1793().maxDamage(465)));
        register("trident", new class_1835(new class_1792.class_1793().maxDamage(250).attackDamage(8)));
        register("fishing_rod", new class_1787(new class_1792.class_1793().maxDamage(64)));
        register("shield", new class_1819(new class_1792.class_1793().maxDamage(336).armor(class_1304.field_6171, 0)));
    }

    /** Loads the vanilla items (the game's bootstrap does so before anything runs). */
    public static void init() {}

    private static class_1792 plain(String id) { return register(id, new class_1792(new class_1792.class_1793())); }

    private static void tool(String id, int uses, double attackDamage, class_6862<class_1792> tag, boolean axe) {
        class_1792.class_1793 s = new class_1792.class_1793().maxDamage(uses).attackDamage(attackDamage - 1).tag(tag);
        register(id, axe ? new class_1743(s) : new class_1792(s));
    }

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.parse(id), item);
    }
}
