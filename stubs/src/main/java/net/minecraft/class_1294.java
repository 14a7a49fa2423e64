// Stand-in for Minecraft's StatusEffects (yarn name), not the game's code.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5904 = of("speed"), field_5909 = of("slowness"), field_5917 = of("haste"),
        field_5911 = of("weakness"), field_5916 = of("nausea"), field_5924 = of("regeneration"), field_5907 = of("resistance"),
        field_5918 = of("fire_resistance"), field_5919 = of("blindness"), field_5899 = of("poison"), field_5920 = of("wither"),
        field_5925 = of("night_vision");

    private static class_6880<class_1291> of(String name) { return new class_6880.class_6883<>(class_2960.parse(name), new class_1291(name)); }
}
