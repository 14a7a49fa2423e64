// Stand-in for Minecraft's StatusEffectInstance (yarn name), not the game's code.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    int duration;
    final int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) { this(type, duration, amplifier, false, true, true); }

    /**
     * The ambient, particles and icon flags are ignored here; the game keeps them.
     */
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
        this.type = type; this.duration = duration; this.amplifier = amplifier;
    }

    public class_6880<class_1291> getEffectType() { return type; }
    public int getAmplifier() { return amplifier; }
    @Override public String toString() { return type.comp_349() + (amplifier > 0 ? " " + (amplifier + 1) : "") + " (" + duration + "t)"; }
}
