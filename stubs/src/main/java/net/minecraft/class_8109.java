// Stand-in for Minecraft's DamageSources (yarn name), not the game's code.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48802(class_1657 player) { return new class_1282(class_8111.PLAYER_ATTACK, player); }
    public class_1282 method_48812(class_1309 mob) { return new class_1282(class_8111.MOB_ATTACK, mob); }
    public class_1282 method_48818(class_1297 entity) { return new class_1282(class_8111.field_42330, entity); }
    /** stand-in extra: a source of that damage type, with that attacker (or none) */
    public class_1282 of(class_5321<class_8111.Type> type, class_1297 attacker) { return new class_1282(type, attacker); }
}
