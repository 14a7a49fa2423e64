// Stand-in for Minecraft's EquipmentSlot (yarn name), not the game's code.
package net.minecraft;

public enum class_1304 {
    field_6173(-1), field_6171(40), field_6166(36), field_6172(37), field_6174(38), field_6169(39);

    /** the player inventory index of the slot (main hand: the selected hotbar slot) */
    public final int inventoryIndex;

    class_1304(int inventoryIndex) { this.inventoryIndex = inventoryIndex; }
}
