/*
 * Registers the two mod blocks, each with a block item under the same identifier. When
 * initialized, it also appends both items to a creative tab.
 */
package net.eq.block;

import net.eq.EQ;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class ModBlocks {

	/**
	 * Both fields call registerBlock during static initialization, so registration happens when
	 * this class first loads, before the body of initialize() runs.
	 */
	public static final class_2248 EQ_SMITHING_TABLE = registerBlock("eq_smithing_table",
		new EQCraftingTableBlock(class_4970.class_2251.method_9637()
			.method_31710(class_3620.field_16005)
			.method_29292()
			.method_9632(2.5f)
			.method_9626(class_2498.field_11547)
			.method_22488()));

	public static final class_2248 ENDER_EQ_TABLE = registerBlock("ender_eq_table",
		new EnderEQTableBlock(class_4970.class_2251.method_9637()
			.method_31710(class_3620.field_16009)
			.method_29292()
			.method_9629(5.0f, 1200.0f)
			.method_9626(class_2498.field_11544)));

	/**
	 * Block and item share the name, so each item resolves to eq:name just like its block. The
	 * block is returned so the call can set a static field.
	 */
	private static class_2248 registerBlock(String name, class_2248 block) {
		class_2378.method_10230(class_7923.field_41175, class_2960.method_60655(EQ.MOD_ID, name), block);
		class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(EQ.MOD_ID, name),
			new class_1747(block, new class_1792.class_1793()));
		return block;
	}

	public static void initialize() {
		// This listener fires when the tab's entries are built, not at registration time. The
		// items are appended in this order, smithing table first.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
			entries.method_45421(EQ_SMITHING_TABLE.method_8389());
			entries.method_45421(ENDER_EQ_TABLE.method_8389());
		});
		EQ.LOGGER.info("EQ Blocks registered!");
	}
}
