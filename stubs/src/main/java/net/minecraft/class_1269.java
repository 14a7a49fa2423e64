// Stand-in for Minecraft's ActionResult (yarn name), not the game's code.
package net.minecraft;

public interface class_1269 {
    class_9859 field_5811 = new class_9859();
    class_9860 field_5812 = new class_9860();
    class_9860 field_21466 = new class_9860();

    /** Pass */
    final class class_9859 implements class_1269 {}

    /** Success */
    final class class_9860 implements class_1269 {}
}
