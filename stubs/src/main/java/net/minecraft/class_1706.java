// Stand-in for Minecraft's AnvilScreenHandler (yarn name), not the game's code: renaming only.
package net.minecraft;

public class class_1706 {
    private final class_1799 input;
    private class_1799 output = class_1799.field_8037;

    public class_1706(class_1799 input) { this.input = input; }

    /** the name typed in the anvil's field; invalid characters are stripped, at most 50 */
    public boolean method_7625(String newItemName) {
        String name = class_3544.stripInvalidChars(newItemName);
        if (name.length() > 50) return false;
        output = input.method_7972();
        if (name.isBlank()) output.method_57381(class_9334.CUSTOM_NAME);
        else output.method_57379(class_9334.CUSTOM_NAME, class_2561.method_43470(name));
        return true;
    }

    public class_1799 getOutput() { return output; }
}
