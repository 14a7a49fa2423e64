// Stand-in for Minecraft's MinecraftClient (yarn name), not the game's code: the client half, in the same process.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public final class_636 field_1761 = new class_636(this);
    public final class_327 textRenderer = new class_327();
    public class_3222 player;
    public class_437 currentScreen;

    public class_310() { instance = this; }

    public static class_310 getInstance() { return instance; }

    /** the open-screen packet: the client builds its own handler and the registered screen, which the server's updates reach */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void openScreen(class_1703 serverHandler, class_2561 title) {
        class_437 screen = class_3929.open((class_3917) serverHandler.getType(), player.method_31548(), serverHandler.field_7763, title);
        if (screen instanceof class_465<?> handled) serverHandler.syncTarget = handled.getScreenHandler();
        serverHandler.method_7623();
        setScreen(screen);
    }

    void closeScreen() { currentScreen = null; }

    public void setScreen(class_437 screen) {
        currentScreen = screen;
        if (screen != null) screen.init(this, 480, 270);
    }
}
