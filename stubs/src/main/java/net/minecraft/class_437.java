// Stand-in for Minecraft's Screen (yarn name), not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a screen's child widgets and drawables, clears and rebuilds them on each init, and renders
 * only the drawables; unlike the game's screen, rendering draws no background.
 */
public abstract class class_437 implements class_4068 {
    protected final class_2561 title;
    public class_310 field_22787;
    public class_327 field_22793;
    public int width, height;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    public class_2561 getTitle() { return title; }
    public List<class_364> children() { return children; }

    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.textRenderer;
        this.width = width;
        this.height = height;
        children.clear();
        drawables.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    protected <T extends class_364> T method_25429(T child) { children.add(child); return child; }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 d : drawables) d.method_25394(context, mouseX, mouseY, delta);
    }
}
