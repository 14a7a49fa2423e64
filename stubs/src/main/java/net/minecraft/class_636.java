// Stand-in for Minecraft's ClientPlayerInteractionManager (yarn name), not the game's code.
package net.minecraft;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) { this.client = client; }

    /** the button-click packet, handled by the server as the game handles it */
    public void method_2900(int syncId, int buttonId) {
        class_3222 player = client.player;
        class_1703 handler = player.currentScreenHandler;
        if (handler != null && handler.field_7763 == syncId && handler.method_7597(player) && handler.method_7604(player, buttonId))
            handler.method_7623();
    }
}
