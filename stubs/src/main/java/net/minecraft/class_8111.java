// Stand-in for Minecraft's DamageTypes (yarn name), not the game's code.
package net.minecraft;

import java.util.Set;

public final class class_8111 {
    public static final class_5321<Type> field_42321 = key("arrow"), field_42322 = key("trident"), field_42327 = key("wither_skull"),
        field_42330 = key("thorns"), field_42331 = key("explosion"), field_42332 = key("player_explosion"), field_42335 = key("in_fire"), field_42337 = key("on_fire"),
        field_42338 = key("lava"), field_42339 = key("hot_floor"), field_42345 = key("fall"), field_42349 = key("magic"),
        field_42350 = key("wither"), field_42351 = key("dragon_breath");
    // stand-in extras
    public static final class_5321<Type> PLAYER_ATTACK = key("player_attack"), MOB_ATTACK = key("mob_attack"),
        LIGHTNING_BOLT = key("lightning_bolt");
    static final Set<class_5321<Type>> BYPASSES_ARMOR = Set.of(field_42337, field_42345, field_42349, field_42350, field_42351, field_42330);
    static final Set<class_5321<Type>> FIRE = Set.of(field_42335, field_42337, field_42338, field_42339, LIGHTNING_BOLT);

    /** a damage type (the stand-in only needs its key) */
    public static final class Type {}

    private static class_5321<Type> key(String id) { return class_5321.of(id); }
}
