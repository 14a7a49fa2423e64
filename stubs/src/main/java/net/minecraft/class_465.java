// Stand-in for Minecraft's HandledScreen (yarn name), not the game's code.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected final class_1661 playerInventory;
    protected int field_2792 = 176, field_2779 = 166, field_2776, field_2800, field_25267 = 8, field_25269 = 8;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        field_2797 = handler;
        playerInventory = inventory;
    }

    public T getScreenHandler() { return field_2797; }

    @Override
    protected void method_25426() {
        field_2776 = (width - field_2792) / 2;
        field_2800 = (height - field_2779) / 2;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_25303(field_22793, title.getString(), field_25267, 6, 0x404040);
        context.method_25303(field_22793, "Inventory", field_25269, field_2779 - 94, 0x404040);
    }

    /**
     * The hovered-slot tooltip is an empty body here, where the game draws the item's tooltip.
     */
    protected void method_2380(class_332 context, int x, int y) {}

    /** background, widgets, the slots' items, then the foreground translated to the screen's corner */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        context.translate(field_2776, field_2800);
        for (int i = 0; i < field_2797.field_7761.size(); i++) {
            class_1735 slot = field_2797.field_7761.get(i);
            // Each non-empty slot is printed as its index and stack in text, where the game draws
            // the item icon.
            if (slot.method_7681()) context.method_25303(field_22793, "#" + i + " " + slot.method_7677(), slot.field_7873, slot.field_7872, 0xFFFFFF);
        }
        method_2388(context, mouseX, mouseY);
        context.translate(-field_2776, -field_2800);
    }
}
