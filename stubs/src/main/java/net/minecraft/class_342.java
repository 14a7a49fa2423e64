// Stand-in for Minecraft's TextFieldWidget (yarn name), not the game's code.
package net.minecraft;

public class class_342 implements class_364, class_4068 {
    private final class_327 renderer;
    private final int x, y;
    private final class_2561 message;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        this.renderer = renderer; this.x = x; this.y = y; this.message = message;
    }

    public class_2561 getMessage() { return message; }
    public void method_1852(String text) { this.text = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public String method_1882() { return text; }
    public void method_1880(int maxLength) { this.maxLength = maxLength; method_1852(text); }
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    /** typed characters: those the game's filter lets through, up to the max length */
    public void write(String typed) {
        // Text is always added at the end here, while the game inserts at the cursor and replaces
        // any selection.
        StringBuilder sb = new StringBuilder(text);
        typed.codePoints().filter(class_3544::method_57175).forEach(sb::appendCodePoint);
        method_1852(sb.toString());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        String shown = text.isEmpty() && placeholder != null ? placeholder.getString() : text;
        context.method_25303(renderer, "[" + shown + "]", x, y, text.isEmpty() ? 0x707070 : 0xE0E0E0);
    }
}
