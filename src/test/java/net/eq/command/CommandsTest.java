/*
 * Runs the /eqc and /give commands in a fresh game for each test and reads back the held stack's
 * quality, level, effect ids and entries through QualityData, along with the last message the
 * player received. The tests cover setting a quality with given or rolled entries, setting a
 * level, the accepted JSON forms, error replies, tab completion, give's quality argument, and
 * splitting or dropping stacks. Later commands act on whatever is held, so within a test the order
 * of give, hold and eqc decides which stack each check reads.
 */
package net.eq.command;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.eq.quality.EntryRegistry;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest {
    private Main game;

    /**
     * Each test gets its own started game, so no state carries over from one test to the next.
     */
    @BeforeEach
    void start() { game = Main.start(); }

    private class_1799 held() { return game.player.method_6047(); }

    /**
     * This throws if nothing has been received yet, so it is only called after a command that
     * replies.
     */
    private String lastLine() { return game.player.received.get(game.player.received.size() - 1); }

    /**
     * Entries are compared by their display text, e.g. id 武器伤害 with lvl 9 reads "武器伤害: 9".
     */
    private List<String> entries(class_1799 stack) { return QualityData.getEntries(stack).stream().map(QualityEntry::getDisplay).toList(); }

    @Test
    void eqcSetsQualityLevelZeroAndTheGivenEntries() {
        game.run("/give @s diamond_sword");
        // Level 2 is set first so the next command can show that setting a quality resets the
        // level to 0 and clears the effect ids.
        game.run("/eqc @s level 2");
        // Values keep their written form: the number 9 shows as "9" and the string "25%" stays
        // "25%".
        game.run("/eqc @s \"传说\" [{\"id\":\"武器伤害\",\"lvl\":9},{\"id\":\"暴击率\",\"lvl\":\"25%\"}]");
        assertEquals(QualityLevel.LEGENDARY, QualityData.getQuality(held()));
        assertEquals(0, QualityData.getLevel(held()));
        assertEquals(List.of(), QualityData.getEffectIds(held()));
        assertEquals(List.of("武器伤害: 9", "暴击率: 25%"), entries(held()));
        // The last reply line lists the second entry, so entry numbering starts at 1.
        assertEquals("[chat]   §7词条2: §e暴击率: 25%", lastLine());
    }

    @Test
    void eqcWithoutEntriesRollsThemFromTheItemsPool() {
        game.run("/give @s diamond_helmet");
        game.run("/eqc @s MYTHIC");
        List<String> pool = EntryRegistry.getEntriesForItem(held()).stream().map(EntryRegistry.EntryDef::displayName).toList();
        // The pool must hold 护甲 and lack 武器伤害, so the helmet's pool differs from a weapon's and
        // the next check means something.
        assertTrue(pool.contains("护甲") && !pool.contains("武器伤害"), pool.toString());
        // Rolled entry ids are matched against the pool's display names, so an entry's id and its
        // definition's display name are the same string.
        assertTrue(QualityData.getEntries(held()).stream().allMatch(e -> pool.contains(e.getId())), entries(held()).toString());
        // Setting 劣质 with no entries leaves the stack with none at all.
        game.run("/eqc @s \"劣质\"");
        assertEquals(List.of(), entries(held()));
    }

    @Test
    void eqcAcceptsTheEqObjectAndV() {
        game.run("/give @s iron_sword");
        // The {"eq":[...]} wrapper and the "v" key are accepted like a bare array and "lvl", and
        // 9.5 keeps its decimal.
        game.run("/eqc @s \"神话\" {\"eq\":[{\"id\":\"护甲\",\"v\":9.5}]}");
        assertEquals(List.of("护甲: 9.5"), entries(held()));
    }

    @Test
    void eqcLevelSetsTheLevelAndRollsThatManyEffects() {
        game.run("/give @s diamond_sword");
        game.run("/eqc @s EPIC");
        // Level 3 rolls exactly three effect ids, and the reply states that count.
        game.run("/eqc @s level 3");
        assertEquals(3, QualityData.getLevel(held()));
        assertEquals(3, QualityData.getEffectIds(held()).size());
        assertTrue(lastLine().contains("获得 3 个特效"), lastLine());
    }

    @Test
    void eqcErrorsAreCommandErrors() {
        // Nothing has been given yet, so both the quality form and the level form fail with the
        // same empty-hand reply.
        game.run("/eqc @s \"传说\"");
        assertTrue(lastLine().contains("手上没有物品"), lastLine());
        game.run("/eqc @s level 1");
        assertTrue(lastLine().contains("手上没有物品"), lastLine());
        // Stone cannot take a quality, and asking for a level before any quality is set fails with
        // a reply of its own.
        game.run("/give @s stone");
        game.run("/eqc @s \"传说\"");
        assertTrue(lastLine().contains("此物品不支持装备品质"), lastLine());
        game.run("/eqc @s level 1");
        assertTrue(lastLine().contains("此物品还没有品质"), lastLine());
        game.run("/give @s iron_sword");
        // The stone still fills slot 0, so hold 1 selects the iron sword.
        game.run("hold 1");
        game.run("/eqc @s \"坏\"");
        assertTrue(lastLine().contains("无效的品质等级：坏"), lastLine());
        // This copy lets the last assertion prove that none of the failing commands below changed
        // the entries.
        class_1799 before = held().method_7972();
        // Unclosed JSON, an entry without an id, an entry without a value, and an object without
        // an eq key must all be reported as parse failures.
        for (String bad : List.of("[oops", "[{\"lvl\":1}]", "[{\"id\":\"x\"}]", "{\"x\":[]}")) {
            game.run("/eqc @s EPIC " + bad);
            assertTrue(lastLine().contains("词条JSON解析失败"), bad + " -> " + lastLine());
        }
        StringBuilder many = new StringBuilder("[");
        // 256 entries is one over the limit of 255 stated in the reply.
        for (int i = 0; i < 256; i++) many.append(i > 0 ? "," : "").append("{\"id\":\"e").append(i).append("\",\"lvl\":1}");
        game.run("/eqc @s EPIC " + many + "]");
        assertTrue(lastLine().contains("词条数量不能超过255个！当前：256"), lastLine());
        assertEquals(entries(before), entries(held()));
    }

    @Test
    void tabCompletesQualitiesAndEntries() {
        class_2168 source = new class_2168(game.server, game.player);
        List<String> qualities = game.server.getCommandManager().suggestions(source, "/eqc @s ");
        // The suggestions offer the Chinese names in quotes, the enum names and the level keyword.
        assertTrue(qualities.containsAll(List.of("\"传说\"", "LEGENDARY", "\"创世\"", "level")), qualities.toString());
        // The prefix "leg" matches LEGENDARY, and its quoted Chinese name is suggested with it, in
        // this order.
        assertEquals(List.of("\"传说\"", "LEGENDARY"), game.server.getCommandManager().suggestions(source, "/eqc @s leg"));
        List<String> entries = game.server.getCommandManager().suggestions(source, "/eqc @s \"传说\" 暴");
        // Entry completion offers bare names and a ready JSON array with lvl 1.
        assertTrue(entries.containsAll(List.of("暴击率", "暴击伤害", "[{\"id\":\"暴击率\",\"lvl\":1}]")), entries.toString());
    }

    @Test
    void giveWithQualityAndExactEntries() {
        // Inside give's brackets, q: takes the quality and then the entry objects with unquoted
        // keys; v and lvl both set the value.
        game.run("/give @s diamond_sword 1 [q:\"传说\":{id:\"护甲\",v:9},{id:\"生命值\",lvl:20}]");
        assertEquals(QualityLevel.LEGENDARY, QualityData.getQuality(held()));
        assertEquals(List.of("护甲: 9", "生命值: 20"), entries(held()));
        game.run("/give @s diamond_sword 1 [q:神话]");
        // The second sword lands in slot 1, and since no entries were given it gets rolled ones.
        class_1799 second = game.player.method_31548().method_5438(1);
        assertEquals(QualityLevel.MYTHIC, QualityData.getQuality(second));
        assertFalse(QualityData.getEntries(second).isEmpty());
    }

    @Test
    void giveSplitsStacksAndDropsWhatDoesNotFit() {
        game.run("/give Steve stone 100");
        class_1661 inv = game.player.method_31548();
        assertEquals(64, inv.method_5438(0).method_7947());
        assertEquals(36, inv.method_5438(1).method_7947());
        // After the first 100, the room left is 36 * 64 - 100 = 2204, which is 34 full stacks plus
        // 28. The 2300 given is 35 stacks of 64 and one of 60, so 96 items end up on the ground.
        game.run("/give @a minecraft:stone 2300");
        assertEquals(64, inv.method_5438(35).method_7947());
        // stacks of 64: the one that no longer fits drops its rest (36), and so does the last one (60)
        assertEquals(List.of(36, 60), game.world().getEntities().stream().filter(e -> e instanceof class_1542)
                .map(e -> ((class_1542) e).method_6983().method_7947()).toList());
        // The reply names the full requested count, not only what fit.
        assertTrue(lastLine().contains("§fStone §ax2300"), lastLine());
    }

    @Test
    void giveErrorsAreCommandErrors() {
        // Each pair is an argument tail and the text its error must contain: missing brackets, a
        // key other than q, an unknown quality, an entry with no value, and broken JSON.
        for (String[] c : new String[][]{{"1 q:神话", "需要 [...] 包裹"}, {"1 [x:1]", "EQ参数必须以 q: 开头"}, {"1 [q:坏]", "无效品质: §f坏"},
                {"1 [q:神话:{id:\"x\"}]", "词条解析失败"}, {"1 [q:神话:{id:1,v:2]", "JSON格式错误"}}) {
            game.run("/give @s diamond_sword " + c[0]);
            assertTrue(lastLine().contains(c[1]), c[0] + " -> " + lastLine());
        }
        // A quality on stone fails the same way /eqc does, and the slot check shows nothing was
        // handed out.
        game.run("/give @s stone 1 [q:神话]");
        assertTrue(lastLine().contains("此物品不支持装备品质"), lastLine());
        assertTrue(game.player.method_31548().method_5438(0).method_7960());
    }
}
