// Stand-in for Minecraft's ServerCommandSource (yarn name), not the game's code.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) { this.server = server; this.player = player; }

    public MinecraftServer getServer() { return server; }
    public class_3222 getPlayer() { return player; }
    public boolean hasPermissionLevel(int level) { return player == null || player.hasPermissionLevel(level); }

    /**
     * broadcastToOps is ignored; Minecraft also echoes such feedback to operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        if (player != null) player.sendMessageToClient(feedback.get(), false);
        else MinecraftServer.out.println("[server] " + feedback.get().toLegacyString());
    }

    public void method_9213(class_2561 message) {
        class_5250 error = class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061);
        if (player != null) player.sendMessageToClient(error, false);
        else MinecraftServer.out.println("[server] " + error.toLegacyString());
    }
}
