// Stand-in for Minecraft's Block (yarn name), not the game's code.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 settings) { super(settings); }

    /**
     * A block with no item gives null here, while the game gives air.
     */
    @Override public class_1792 method_8389() { return class_1792.BLOCK_ITEMS.getOrDefault(this, null); }
    public class_2680 getDefaultState() { return defaultState; }
    public boolean requiresTool() { return settings.requiresTool; }
    public String dropId() { return settings.drop; }
    @Override public String toString() { return String.valueOf(class_7923.field_41175.getId(this)); }
}
