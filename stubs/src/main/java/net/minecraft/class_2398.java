// Stand-in for Minecraft's ParticleTypes (yarn name), not the game's code.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11201 = new class_2400(), field_11205 = new class_2400(), field_11207 = new class_2400(),
        field_11208 = new class_2400(), field_11209 = new class_2400(), field_11211 = new class_2400(), field_11216 = new class_2400(),
        field_11227 = new class_2400(), field_11240 = new class_2400(), field_11248 = new class_2400();
}
