/*
 * Client-side setup that binds each of the two screen handler types to the screen class that draws
 * it, so opening either menu shows its matching screen.
 */
package net.eq;

import net.eq.screen.EQCraftingScreen;
import net.eq.screen.EnderEQScreen;
import net.eq.screen.ModScreenHandlers;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_3929;

public class EQClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		class_3929.method_17542(ModScreenHandlers.EQ_CRAFTING_SCREEN_HANDLER, EQCraftingScreen::new);
		class_3929.method_17542(ModScreenHandlers.ENDER_EQ_SCREEN_HANDLER, EnderEQScreen::new);
		EQ.LOGGER.info("EQ Client initialized!");
	}
}
