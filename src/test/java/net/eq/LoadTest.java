/*
 * Boots the game once and checks that loading the mod left everything registered. It checks both
 * table blocks with their block items, both screen handler types with their screen factories, the
 * creative tab listing and the eqc and give commands. It also forces every mixin target class to
 * load and requires the agent to record no error.
 */
package net.eq;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.eq.quality.IEntityDataSaver;
import net.eq.screen.ModScreenHandlers;
import net.fabricmc.loader.EqMixinAgent;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadingTheModRegistersTablesScreensCommandsAndAppliesEveryMixin() throws Exception {
        Main game = Main.start();
        for (String name : List.of("eq_smithing_table", "ender_eq_table")) {
            class_2248 block = class_7923.field_41175.get(EQ.id(name));
            assertNotNull(block, name);
            // The item under the same id must be a class_1747 whose block is the very instance
            // registered above, so block and item share one id.
            assertSame(block, ((class_1747) class_7923.field_41178.get(EQ.id(name))).getBlock());
        }
        assertSame(ModScreenHandlers.EQ_CRAFTING_SCREEN_HANDLER, class_7923.field_41187.get(EQ.id("eq_crafting")));
        assertSame(ModScreenHandlers.ENDER_EQ_SCREEN_HANDLER, class_7923.field_41187.get(EQ.id("ender_eq")));
        assertTrue(class_3929.isRegistered(ModScreenHandlers.EQ_CRAFTING_SCREEN_HANDLER));
        assertTrue(class_3929.isRegistered(ModScreenHandlers.ENDER_EQ_SCREEN_HANDLER));

        // The tab content must be exactly these two ids in this order; any extra entry in
        // class_7706.field_40197 fails the equality.
        assertEquals(List.of(EQ.id("eq_smithing_table"), EQ.id("ender_eq_table")),
                class_1761.buildEntries(class_7706.field_40197).stream().map(s -> s.method_7909().id()).toList());

        var root = game.server.getCommandManager().getDispatcher().getRoot();
        assertNotNull(root.getChild("eqc"));
        assertNotNull(root.getChild("give"));

        // load every mixin target: a mixin that fails to apply is recorded by the loader's agent
        for (String target : List.of("class_1706", "class_3324", "class_408", "class_2168", "class_1799", "class_1309",
                "class_1297", "class_3222", "class_3544", "class_5904", "class_5903"))
            Class.forName("net.minecraft." + target);
        assertEquals(List.of(), EqMixinAgent.errors());
        // The class_1297 mixin must add IEntityDataSaver as an interface, which is checked by type
        // without calling it.
        assertTrue(IEntityDataSaver.class.isAssignableFrom(class_1297.class));
        // method_57175 must accept the section sign once the class_3544 mixin is in.
        assertTrue(class_3544.method_57175('\u00a7'));
    }
}
