// Stand-in for Minecraft's DamageSource (yarn name), not the game's code.
package net.minecraft;

public class class_1282 {
    private final class_5321<class_8111.Type> type;
    private final class_1297 attacker;

    public class_1282(class_5321<class_8111.Type> type, class_1297 attacker) { this.type = type; this.attacker = attacker; }

    public class_1297 method_5529() { return attacker; }
    public boolean method_49708(class_5321<class_8111.Type> key) { return type.equals(key); }
    public boolean bypassesArmor() { return class_8111.BYPASSES_ARMOR.contains(type); }
    public boolean isFire() { return class_8111.FIRE.contains(type); }
    /**
     * Registry path here; the game returns the type's message id.
     */
    public String getName() { return type.method_29177().getPath(); }
}
