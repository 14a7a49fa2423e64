// Stand-in for Minecraft's TextRenderer (yarn name), not the game's code.
package net.minecraft;

public class class_327 {
    /** 6 px a character */
    public int method_1727(String text) { return text.length() * 6; }
}
