// Stand-in for Minecraft's EntityAttributeInstance (yarn name), not the game's code.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final class_1320 attribute;
    private final double base;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute, double base) { this.attribute = attribute; this.base = base; }

    public class_1322 method_6199(class_2960 id) { return modifiers.get(id); }
    public boolean method_6200(class_2960 id) { return modifiers.remove(id) != null; }
    /**
     * The game's version also marks the modifier as persistent so it is saved with the entity, and
     * runs its update callback; this stub only stores it.
     */
    public void method_26837(class_1322 modifier) {
        if (modifiers.containsKey(modifier.id())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.id(), modifier);
    }
    public void setModifier(class_1322 modifier) { modifiers.put(modifier.id(), modifier); }

    /** base + additions, then the multipliers, clamped to the attribute's range */
    public double getValue() {
        double v = base;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6328) v += m.value();
        double total = v;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6330) total += v * m.value();
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6331) total *= 1 + m.value();
        return Math.max(attribute.min, Math.min(attribute.max, total));
    }
}
