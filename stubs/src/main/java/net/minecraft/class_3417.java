// Stand-in for Minecraft's SoundEvents (yarn name), not the game's code.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14559 = new class_3414(), field_14709 = new class_3414(), field_15016 = new class_3414(),
        field_15119 = new class_3414();
    public static final class_6880.class_6883<class_3414> field_15152 = new class_6880.class_6883<>(class_2960.parse("entity.generic.explode"), new class_3414());
}
