// Stand-in for Minecraft's ServerPlayNetworkHandler (yarn name), not the game's code.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) { this.player = player; }

    public class_3222 method_32311() { return player; }

    /** the packets the stand-in shows: titles */
    public void sendPacket(Object packet) {
        if (packet instanceof class_5904 t) player.show("[title] " + t.text().toLegacyString());
        else if (packet instanceof class_5903 t) player.show("[subtitle] " + t.text().toLegacyString());
    }
}
