// Stand-in for Minecraft's DrawContext (yarn name), not the game's code: records what is drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** one drawn fill or text, in screen coordinates; foreground = drawn while translated to the screen's corner */
    public record Op(String text, int x1, int y1, int x2, int y2, int color, boolean foreground) {}
    public final List<Op> ops = new ArrayList<>();
    private int dx, dy;

    public void translate(int x, int y) { dx += x; dy += y; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        ops.add(new Op(null, x1 + dx, y1 + dy, x2 + dx, y2 + dy, color, dx != 0 || dy != 0));
    }

    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        ops.add(new Op(text, x + dx, y + dy, x + dx + renderer.method_1727(text), y + dy + 9, color, dx != 0 || dy != 0));
        return x + renderer.method_1727(text);
    }
}
