// Stand-in for Minecraft's TridentItem (yarn name), not the game's code.
package net.minecraft;

public class class_1835 extends class_1792 {
    public class_1835(class_1792.class_1793 settings) { super(settings); }
}
