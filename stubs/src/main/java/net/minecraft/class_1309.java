// Stand-in for Minecraft's LivingEntity (yarn name), not the game's code.
package net.minecraft;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private static final class_2960 EQUIPMENT_DAMAGE = class_2960.parse("equipment_attack_damage");
    private static final class_2960 EQUIPMENT_ARMOR = class_2960.parse("equipment_armor");
    private final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    protected float health, absorption;
    protected boolean blocking, dead;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        health = method_6063();
    }

    /**
     * Base values come from fixed numbers per type name rather than the game's default attribute
     * tables, so skeleton and cow both get 0.23 speed where the game uses 0.25 and 0.2.
     */
    protected double baseValue(class_6880<class_1320> attribute) {
        String a = attribute.comp_349().name, t = type.name();
        if (a.equals("attack_damage")) return t.equals("player") ? 1 : t.equals("zombie") ? 3 : 2;
        if (a.equals("armor")) return t.equals("zombie") ? 2 : 0;
        if (a.equals("max_health")) return t.equals("cow") ? 10 : 20;
        if (a.equals("movement_speed")) return t.equals("player") ? 0.1 : 0.23;
        return attribute.comp_349().fallback;
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        // Any attribute gets an instance here; the game returns null for attributes the entity
        // does not have.
        class_1324 instance = attributes.computeIfAbsent(attribute, a -> new class_1324(a.comp_349(), baseValue(a)));
        // the equipment's modifiers, as the game applies them when the equipment changes
        if (attribute == class_5134.field_23721) {
            class_1799 hand = method_6047();
            instance.method_6200(EQUIPMENT_DAMAGE);
            if (!hand.method_7960() && hand.method_7909().attackDamage() != 0)
                instance.setModifier(new class_1322(EQUIPMENT_DAMAGE, hand.method_7909().attackDamage(), class_1322.class_1323.field_6328));
        } else if (attribute == class_5134.field_23724) {
            int armor = 0;
            for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166}) {
                class_1799 s = method_6118(slot);
                if (!s.method_7960() && s.method_7909().equipmentSlot() == slot) armor += s.method_7909().armor();
            }
            instance.method_6200(EQUIPMENT_ARMOR);
            if (armor > 0) instance.setModifier(new class_1322(EQUIPMENT_ARMOR, armor, class_1322.class_1323.field_6328));
        }
        return instance;
    }

    public double method_45325(class_6880<class_1320> attribute) { return method_5996(attribute).getValue(); }
    public float method_6063() { return (float) method_45325(class_5134.field_23716); }
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
    public void method_6025(float amount) { if (health > 0) method_6033(health + amount); }
    public float method_6067() { return absorption; }
    /**
     * Absorption is only floored at zero here; the game also caps it at the entity's maximum
     * absorption.
     */
    public void method_6073(float amount) { absorption = Math.max(0, amount); }
    public boolean isDead() { return dead || health <= 0; }
    @Override public boolean method_5805() { return super.method_5805() && !isDead(); }

    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.getEffectType());
        if (old == null || effect.amplifier > old.amplifier || (effect.amplifier == old.amplifier && effect.duration > old.duration))
            effects.put(effect.getEffectType(), effect);
        return true;
    }
    public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }
    public Map<class_6880<class_1291>, class_1293> getEffects() { return effects; }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void equipStack(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }
    public void setBlocking(boolean blocking) { this.blocking = blocking; }
    public class_1799 method_6030() { return blocking ? method_6079() : class_1799.field_8037; }
    public boolean method_6039() { return blocking && method_6030().method_7909() instanceof class_1819; }
    /**
     * This always moves the entity and succeeds; the game looks for a safe landing spot and can
     * return false.
     */
    public boolean method_6082(double x, double y, double z, boolean particles) { method_5814(x, y, z); return true; }

    /** A hit: fire resistance, the damage event, shield, armor, resistance and absorption, then health and death. */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // Unlike the game, this applies no invulnerability after a hit, no check that the shield
        // faces the attacker, and no armor toughness or protection enchantments.
        if (!method_5805()) return false;
        if (source.isFire() && effects.containsKey(class_1294.field_5918)) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (amount > 0 && method_6039() && source.method_5529() != null && !source.bypassesArmor()) {
            if (amount >= 3 && this instanceof class_3222 player)
                method_6079().method_7956(1 + (int) amount, world, player, item -> {});
            return false;
        }
        if (!source.bypassesArmor()) {
            float armor = (float) method_45325(class_5134.field_23724);
            float reduced = Math.max(armor - amount / 2, armor * 0.2f);
            amount *= 1 - Math.min(20, reduced) / 25;
        }
        class_1293 resistance = effects.get(class_1294.field_5907);
        if (resistance != null) amount = Math.max(0, amount * (1 - (resistance.amplifier + 1) * 0.2f));
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        amount -= absorbed;
        method_6033(health - amount);
        if (health <= 0) {
            dead = true;
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
        return true;
    }

    @Override
    public void tick() {
        if (fireTicks > 0 && fireTicks % 20 == 0 && world instanceof class_3218 sw)
            method_64397(sw, method_48923().of(class_8111.field_42337, null), 1);
        super.tick();
        // Effects only count down here; the game also runs each effect's per-tick action.
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); )
            if (--it.next().duration <= 0) it.remove();
    }

    @Override
    protected void writeCustomData(class_2487 nbt) {
        // Only health and absorption are saved; the game also saves effects, attributes and more.
        nbt.method_10566("Health", class_2494.method_23244(health));
        nbt.method_10566("AbsorptionAmount", class_2494.method_23244(absorption));
    }

    @Override
    protected void readCustomData(class_2487 nbt) {
        if (nbt.method_10580("Health") instanceof class_2494 h) health = h.value();
        if (nbt.method_10580("AbsorptionAmount") instanceof class_2494 a) absorption = a.value();
    }
}
