/*
 * Builds an EQCraftingScreenHandler whose fourth constructor argument is true; the two-argument
 * constructor falls back to class_3914.field_17304 as the context.
 */
package net.eq.screen;

import net.minecraft.class_1661;
import net.minecraft.class_3914;

/**
 * 末影锻造台界面逻辑：使用玩家独立的末影锻造炉经验
 */
public class EnderEQScreenHandler extends EQCraftingScreenHandler
{
	public EnderEQScreenHandler(int syncId, class_1661 playerInventory)
	{
		this(syncId, playerInventory, class_3914.field_17304);
	}

	public EnderEQScreenHandler(int syncId, class_1661 playerInventory, class_3914 context)
	{
		super(syncId, playerInventory, context, true);
	}
}
