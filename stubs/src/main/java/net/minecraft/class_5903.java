// Stand-in for Minecraft's SubtitleS2CPacket (yarn name), not the game's code.
package net.minecraft;

public class class_5903 {
    private final class_2561 text;

    public class_5903(class_2561 text) { this.text = text; }

    public class_2561 text() { return text; }
}
