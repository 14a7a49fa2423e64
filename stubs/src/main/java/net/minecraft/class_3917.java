// Stand-in for Minecraft's ScreenHandlerType (yarn name), not the game's code.
package net.minecraft;

public final class class_3917<T extends class_1703> {
    private final class_3918<T> factory;

    /**
     * features is dropped here. The game's type keeps it as the features it requires.
     */
    public class_3917(class_3918<T> factory, class_7699 features) { this.factory = factory; }

    /** The client side builds its own handler from the type, as the open-screen packet makes it do. */
    public T create(int syncId, class_1661 inventory) { return factory.create(syncId, inventory); }

    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 inventory);
    }
}
