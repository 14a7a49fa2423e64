/*
 * Checks the mod's non-combat hooks through the console game. Breaking blocks runs the tool
 * entries, and gear gets a quality when dropped, on a tick and on join. Join also creates the
 * forge data. The bonuses of the worn armor are summed and applied on a 60-tick cycle, and the
 * damage number has a set lifetime. The combat test's stack, last and withHeld helpers and
 * TextAndTooltipTest.printed are reused, and count is added to total dropped items by id path.
 */
package net.eq.event;

import static net.eq.event.CombatEventsTest.last;
import static net.eq.event.CombatEventsTest.stack;
import static net.eq.event.CombatEventsTest.withHeld;
import static net.eq.quality.TextAndTooltipTest.printed;
import static org.junit.jupiter.api.Assertions.*;

import net.eq.quality.IEntityDataSaver;
import net.eq.quality.QualityData;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** Jobs 8, 10, 11 and 12 (block break, item entity, server tick, join) and the rules: armor buff totals, damage-number expiry. */
class WorldEventsTest {

    static int count(Main game, String item) {
        int n = 0;
        // Counts are summed over every class_1542 entity whose item id path matches, so several
        // drops of one item add up.
        for (class_1297 e : game.world().getEntities())
            if (e instanceof class_1542 i && i.method_6983().method_7909().id().getPath().equals(item)) n += i.method_6983().method_7947();
        return n;
    }

    @Test
    void breakRunsTheToolEntriesAndQualifiesTheTool() {
        Main game = withHeld("diamond_pickaxe", "优秀", "[{\"id\":\"产出率\",\"lvl\":\"100%\"}]");
        game.run("break glowstone");
        // At least the 1 normal drop plus the lowest extra of 4 that 产出率 gives on glowstone.
        assertTrue(count(game, "glowstone_dust") >= 1 + 4, "glowstone yields 4-20 extra dust");

        game.run("/eqc @s \"优秀\" [{\"id\":\"经验加成\",\"lvl\":\"250%\"},{\"id\":\"挖掘速度\",\"lvl\":\"100%\"},{\"id\":\"精准采集\",\"lvl\":1},"
                + "{\"id\":\"连锁采集\",\"lvl\":\"100%\"},{\"id\":\"自动熔炼\",\"lvl\":\"100%\"}]");
        game.run("break iron_ore");
        class_1799 tool = game.player.method_6047();
        assertEquals(3, game.player.field_7495);
        // 挖掘速度 at 100% gives this effect at amplifier 3.
        assertEquals(3, game.player.getEffects().get(class_1294.field_5917).getAmplifier());
        // 精准采集 lvl 1 shows up on the tool as a Silk Touch enchantment at level 1.
        assertEquals(1, tool.getEnchantments().entrySet().stream().filter(e -> e.getKey().name().equals("Silk Touch")).findAny().orElseThrow().getValue());
        assertEquals(1, count(game, "iron_ore"), "the broken block is silk-touched");
        // 26 matches 3 * 3 * 3 - 1, the neighbours of one block in a cube around it.
        assertEquals(26, count(game, "raw_iron"), "every neighbour is broken by the chain");
        assertTrue(count(game, "iron_ingot") >= 1);
        assertEquals(2, tool.method_7919());

        game.player.method_31548().method_5447(1, stack("iron_shovel"));
        game.player.method_31548().selectedSlot = 1; // held without a tick
        assertTrue(printed(() -> game.run("break dirt")).stream().anyMatch(l -> l.contains("; tool: ") && l.contains(" [EQ ")), "the break rolls it, before the tick");
    }

    @Test
    void gearDroppedIntoTheWorldGetsAQuality() {
        Main game = Main.start();
        game.run("drop diamond_sword");
        // A sword dropped into the world gets a quality; an apple is not gear and stays without
        // one.
        assertTrue(QualityData.hasQuality(last(game, class_1542.class, null).method_6983()));
        game.run("drop apple");
        assertFalse(QualityData.hasQuality(last(game, class_1542.class, null).method_6983()));
    }

    @Test
    void tickQualifiesInventoryGear() {
        Main game = Main.start();
        game.player.method_31548().method_5447(5, stack("iron_axe"));
        game.player.method_31548().method_5447(36, stack("iron_boots"));
        // A single tick qualifies both slot 5 and slot 36.
        game.run("tick");
        assertTrue(QualityData.hasQuality(game.player.method_31548().method_5438(5)));
        assertTrue(QualityData.hasQuality(game.player.method_31548().method_5438(36)));
    }

    @Test
    void joinInitialisesForgeDataAndQualifiesInventoryGear() {
        Main game = Main.start();
        // Joining has already stored an EQForgeData key in the player's persistent data.
        assertTrue(((IEntityDataSaver) game.player).getPersistentData().method_10545("EQForgeData"));
        game.player.method_31548().method_5447(3, stack("bow"));
        // The bow is put in before leaving, and the player that join returns holds it with a
        // quality.
        class_3222 back = game.server.join("Steve", game.server.leave(game.player));
        assertTrue(QualityData.hasQuality(back.method_31548().method_5438(3)));
    }

    @Test
    void armorBuffsAreTheTotalsOfTheWornPiecesAppliedAfter60Ticks() {
        Main game = withHeld("iron_boots", "优秀", "[{\"id\":\"生命值\",\"lvl\":10},{\"id\":\"护甲\",\"lvl\":4},{\"id\":\"夜视\",\"lvl\":1}]");
        game.run("wear 0");
        game.run("/give @s iron_helmet");
        game.run("/eqc @s \"优秀\" [{\"id\":\"生命值\",\"lvl\":10},{\"id\":\"护甲\",\"lvl\":1},{\"id\":\"速度\",\"lvl\":\"50%\"},"
                + "{\"id\":\"击退抗性\",\"lvl\":\"50%\"},{\"id\":\"幸运值\",\"lvl\":7}]");
        game.run("wear 0");
        game.run("/give @s iron_chestplate"); // carried, not worn
        // The chestplate is only carried, so its 50 must not count toward the totals.
        game.run("/eqc @s \"优秀\" [{\"id\":\"生命值\",\"lvl\":50}]");
        game.run("hurt 10 magic");
        class_3222 p = game.player;
        // Runs up to the 60 count; just before the next tick the value is still the plain 20.
        game.run("tick " + (60 - game.world().method_75260()));
        assertEquals(20, p.method_6063());

        game.run("tick");
        // The boots' 10 and the helmet's 10 are added: 20 + 10 + 10 = 40.
        assertEquals(40, p.method_6063());
        // The magic hit left 10 of 20; with the new maximum it reads 20 of 40, so the ratio is
        // kept.
        assertEquals(20, p.method_6032(), 0.001, "half health stays half");
        // The two 护甲 entries, 4 and 1, come on top of 2 + 2, for a total of 9.
        assertEquals(2 + 2 + 4 + 1, p.method_45325(class_5134.field_23724), 0.001);
        // 速度 at 50% yields 0.15, 击退抗性 at 50% yields 0.5, and 幸运值 7 yields 7.
        assertEquals(0.15, p.method_45325(class_5134.field_23719), 0.001);
        assertEquals(0.5, p.method_45325(class_5134.field_23718), 0.001);
        assertEquals(7, p.method_45325(class_5134.field_23726), 0.001);
        // 夜视 lvl 1 on the boots adds its effect.
        assertNotNull(p.getEffects().get(class_1294.field_5925));
    }

    @Test
    void damageNumbersGrowFloatShrinkFadeAndGoAfter40Ticks() {
        Main game = Main.start();
        game.run("/give @s diamond_sword");
        game.run("attack");
        class_8113.class_8123 number = last(game, class_8113.class_8123.class, null);
        double y = number.method_23318();
        // The number spawns near x = 1, where the zombie stands.
        assertEquals(1, number.method_23317(), 0.3, "over the zombie");
        float scale = number.getScale();

        game.run("tick 14");
        assertTrue(number.getScale() > scale);
        assertEquals(255, number.getOpacity());
        scale = number.getScale();

        // 14 + 24 = 38 ticks in, the number still exists; by now it has risen, shrunk and faded.
        game.run("tick 24");
        assertFalse(number.isRemoved());
        assertTrue(number.method_23318() > y);
        assertTrue(number.getScale() < scale);
        // 255 / 10 is the integer 25, so the opacity must be below 25.
        assertTrue(number.getOpacity() < 255 / 10);

        game.run("tick");
        // The 39th tick removes it.
        assertTrue(number.isRemoved());
    }
}
