/*
 * Registers the two forge handler types in class_7923.field_41187 under the mod id, as
 * "eq_crafting" and "ender_eq", each with a factory taking a sync id and an inventory. Both
 * registrations run in static initializers when the class loads.
 */
package net.eq.screen;

import net.eq.EQ;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

/**
 * EQ 核心功能: 模组界面处理加载注册
 * 
 */
public class ModScreenHandlers
{
	public static final class_3917<EQCraftingScreenHandler> EQ_CRAFTING_SCREEN_HANDLER =
		class_2378.method_10230(
			class_7923.field_41187,
			class_2960.method_60655(EQ.MOD_ID, "eq_crafting"),
			new class_3917<>((syncId, inventory) -> new EQCraftingScreenHandler(syncId, inventory),
				class_7701.field_40182)
		);

	public static final class_3917<EnderEQScreenHandler> ENDER_EQ_SCREEN_HANDLER =
		class_2378.method_10230(
			class_7923.field_41187,
			class_2960.method_60655(EQ.MOD_ID, "ender_eq"),
			new class_3917<>((syncId, inventory) -> new EnderEQScreenHandler(syncId, inventory),
				class_7701.field_40182)
		);

	/**
	 * Only logs; calling it loads the class, which runs both registrations first.
	 */
	public static void initialize()
	{
		EQ.LOGGER.info("EQ Screen Handlers registered!");
	}
}
