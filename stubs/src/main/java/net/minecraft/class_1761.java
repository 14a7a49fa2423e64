// Stand-in for Minecraft's ItemGroup (yarn name), not the game's code.
package net.minecraft;

public final class class_1761 {
    /** The entries a creative tab is built from */
    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
