// Stand-in for Minecraft's ItemEntity (yarn name), not the game's code.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        this.stack = stack;
        method_5814(x, y, z);
    }

    public class_1799 method_6983() { return stack; }
    public void method_6975() {} // no pickup in the stand-in
    @Override public class_2561 method_5477() { return stack.method_7964(); }
}
