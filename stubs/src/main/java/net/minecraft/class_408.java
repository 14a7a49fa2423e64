// Stand-in for Minecraft's ChatScreen (yarn name), not the game's code.
package net.minecraft;

public class class_408 extends class_437 {
    public final class_342 chatField;

    public class_408(String originalChatText) {
        super(class_2561.method_43470("Chat"));
        chatField = new class_342(new class_327(), 4, 0, 400, 12, class_2561.method_43470("chat"));
        chatField.method_1880(256);
        chatField.method_1852(originalChatText);
    }

    /** Enter: a command runs, anything else is sent to the server as a chat message. */
    public void method_44056(String chatText, boolean addToHistory) {
        chatText = chatText.trim().replaceAll("\\s+", " ");
        if (chatText.isEmpty()) return;
        class_3222 player = field_22787.player;
        if (chatText.startsWith("/")) player.server.getCommandManager().execute(new class_2168(player.server, player), chatText);
        else player.server.method_3760().broadcastChat(player, chatText);
    }
}
