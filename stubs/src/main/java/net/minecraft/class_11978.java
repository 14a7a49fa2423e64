// Stand-in for Minecraft's DragonBreathParticleEffect (yarn name), not the game's code.
package net.minecraft;

public record class_11978(class_2396<?> type, float power) implements class_2394 {
    public static class_11978 method_74410(class_2396<?> type, float power) { return new class_11978(type, power); }
}
