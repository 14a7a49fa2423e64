/*
 * Adds no behaviour to EQCraftingScreen: its constructor passes the handler, inv and title
 * straight to the superclass.
 */
package net.eq.screen;

import net.minecraft.class_1661;
import net.minecraft.class_2561;

/**
 * 末影锻造台 GUI 界面
 */
public class EnderEQScreen extends EQCraftingScreen {

    public EnderEQScreen(EnderEQScreenHandler handler, class_1661 inv, class_2561 title) {
        super(handler, inv, title);
    }
}
