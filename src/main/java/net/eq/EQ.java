/*
 * Mod entry point. At startup it registers the blocks and their items, the screen handlers, the
 * two commands and the quality event handlers, then logs that loading is done. It also offers a
 * helper that builds identifiers in the mod's namespace.
 */
package net.eq;

import net.eq.block.ModBlocks;
import net.eq.command.EQCCommand;
import net.eq.command.EQGiveCommand;
import net.eq.event.QualityEventHandler;
import net.eq.screen.ModScreenHandlers;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EQ implements ModInitializer {
	public static final String MOD_ID = "eq";
	public static final Logger LOGGER = LoggerFactory.getLogger("EQ");

	@Override
	public void onInitialize() {
		LOGGER.info("============================================");
		LOGGER.info("  EQ - 装备品质模组 v1.0.0");
		LOGGER.info("  作者: 基于sample/青禾 装备品质联动版重构");
		LOGGER.info("============================================");

		// Calling into ModBlocks loads that class, so its static block registrations run at this
		// point, ahead of the screen handlers and commands.
		ModBlocks.initialize();
		ModScreenHandlers.initialize();

		CommandRegistrationCallback.EVENT.register(EQCCommand::register);
		CommandRegistrationCallback.EVENT.register(EQGiveCommand::register);

		QualityEventHandler.register();

		LOGGER.info("EQ 模组加载完成！使用 /eqc 命令赋予装备品质。");
	}

	/**
	 * Prefixes the path with the mod namespace, so id("eq_smithing_table") gives
	 * eq:eq_smithing_table.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}
}
