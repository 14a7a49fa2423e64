// Stand-in for Minecraft's PlayerManager (yarn name), not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }

    public void method_43514(class_2561 message, boolean overlay) {
        net.minecraft.server.MinecraftServer.out.println("[server log] " + message.toLegacyString());
        for (class_3222 player : players) player.sendMessageToClient(message, overlay);
    }

    /** a player's chat message, shown to everyone as "<name> text" */
    public void broadcastChat(class_3222 sender, String message) {
        class_2561 line = class_2561.method_43469("chat.type.text", sender.method_5477(), class_2561.method_43470(message));
        for (class_3222 player : players) player.show("[chat] " + line.toLegacyString());
    }
}
