/*
 * Checks item text and colour codes. It covers the tooltip lines for quality, level, entries and
 * effects, entry colours chosen by value tier, and durability under item levels and the bonus
 * pool. It also checks that '&' codes arrive as '§' codes in item names, chat, the action bar,
 * console replies, titles and broadcasts. printed, shared with the event tests, swaps
 * MinecraftServer.out for a capture stream while an action runs and restores it afterwards.
 */
package net.eq.quality;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import net.eq.quality.EntryRegistry;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class TextAndTooltipTest {
    private Main game;

    @BeforeEach
    void start() { game = Main.start(); }

    private String lastLine() { return game.player.received.get(game.player.received.size() - 1); }

    /**
     * Builds the held item's tooltip and turns each line into a legacy § string, so the formatting
     * is compared as plain text.
     */
    private List<String> tooltip() {
        return game.player.method_6047().method_7950(class_1792.class_9635.DEFAULT, game.player, class_1836.BASIC).stream()
                .map(class_2561::toLegacyString).toList();
    }

    @Test
    void tooltipShowsQualityLevelEntriesAndEffects() {
        game.run("/give @s diamond_sword");
        game.run("/eqc @s \"传说\" [{\"id\":\"武器伤害\",\"lvl\":9}]");
        game.run("/eqc @s level 2");
        List<String> lines = tooltip();
        assertEquals("§6§l传说§r ★ Diamond Sword", lines.get(0));
        // Level 2 reads +100% durability; level 1 gives +50% further down, and level 10 reads as
        // endless.
        assertEquals("§e§l等级: 2 §7(+100%耐久)", lines.get(2));
        assertEquals("§6§l✦ 词缀 ✦", lines.get(4));
        assertEquals("§f  » 武器伤害: 9", lines.get(5));
        assertEquals("§b§l✧ 特效 ✧", lines.get(7));
        assertEquals(10, lines.size());
    }

    @Test
    void tooltipNamesRainbowGenesisGrayInferiorTheNoneLinesAndSubEntries() {
        game.run("/give @s diamond_sword");
        game.run("/eqc @s \"劣质\"");
        // Under 劣质 the name is gray with no star, and the entries and effects sections each read
        // 无.
        assertEquals(List.of("§7劣质§r Diamond Sword", "", "§e§l等级: 0", "", "§7  词缀: §7无", "", "§7  特效: §7无"), tooltip());
        game.run("/eqc @s GENESIS [{\"id\":\"暴击率\",\"lvl\":\"97%\"}]");
        QualityEntry main = new QualityEntry("暴击伤害", "30%");
        main.addSubEntry(new QualityEntry("暴击率", "5%"));
        // Sub-entries cannot be given by command, so the list is set directly: a main entry with
        // one sub-entry, then a plain 97% entry.
        QualityData.setEntries(game.player.method_6047(), List.of(main, new QualityEntry("暴击率", "97%")));
        game.run("/eqc @s level 10");
        List<String> lines = tooltip();
        // The two characters of the GENESIS name each get their own colour and bold, and the first
        // colour is not §f.
        assertTrue(lines.get(0).matches("(§.§l.){2}§r ★ Diamond Sword") && !lines.get(0).startsWith("§f"), lines.get(0));
        assertTrue(lines.get(2).endsWith("(无限耐久)"), lines.get(2));
        // 30% 暴击伤害 is drawn green, and its sub-entry follows in brackets.
        assertEquals("§a  » 暴击伤害: 30% [暴击率: 5%]", lines.get(5));
        assertTrue(lines.get(6).matches("(§.§l.)+"), lines.get(6)); // rainbow tier: a colour per character
    }

    @Test
    void entryColoursFollowTheValueTiersOfTheirOwnTable() {
        // There are seven tier colours from white to pink, with one 凋零几率 value chosen inside each
        // tier; only the seventh is the rainbow tier.
        int[] tiers = {0xFFFFFF, 0x55FF55, 0x5555FF, 0xAA00AA, 0xFFAA00, 0xFF5555, 0xFF55FF};
        double[] wither = {10, 20, 40, 55, 70, 85, 97};
        for (int i = 0; i < tiers.length; i++) {
            assertEquals(tiers[i], EntryRegistry.getEntryColor(new QualityEntry("凋零几率", wither[i] + "%")), "凋零几率 " + wither[i]);
            assertEquals(i == 6, EntryRegistry.isRainbowTier(new QualityEntry("凋零几率", wither[i] + "%")));
        }
        // 箭矢速度 uses its own table: 30% is already green, and 60% is still not rainbow.
        assertEquals(0x55FF55, EntryRegistry.getEntryColor(new QualityEntry("箭矢速度", "30%")));
        assertFalse(EntryRegistry.isRainbowTier(new QualityEntry("箭矢速度", "60%")));
        assertEquals(0xFFAA00, EntryRegistry.getEntryColor(new QualityEntry("夜视", "1")));
        assertFalse(EntryRegistry.isRainbowTier(new QualityEntry("精准采集", "100")));
        // An id with no table falls back to 0xFF55FF.
        assertEquals(0xFF55FF, EntryRegistry.getEntryColor(new QualityEntry("未知词条", "50")));

        // Seed 1 keeps the rolls repeatable: in every tier, 20 values rolled for CRIT_CHANCE and
        // for FORTUNE must map back to that same tier's colour.
        java.util.Random random = new java.util.Random(1);
        for (EntryRegistry.ColorTier tier : EntryRegistry.ColorTier.values())
            for (EntryRegistry.EntryDef def : List.of(EntryRegistry.CRIT_CHANCE, EntryRegistry.FORTUNE))
                for (int n = 0; n < 20; n++)
                    assertEquals(EntryRegistry.colorTierToRgb(tier), EntryRegistry.getEntryColorByValue(def.id(),
                            EntryRegistry.generateValueForTier(def, tier, random)), "a rolled " + tier + " " + def.id() + " shows as " + tier);
    }

    @Test
    void durabilityFollowsTheItemLevel() {
        game.run("/give @s diamond_sword");
        class_1799 sword = game.player.method_6047();
        game.run("/eqc @s level 10");
        game.run("attack");
        // At level 10 an attack costs no durability.
        assertEquals(0, sword.method_7919());

        game.run("/eqc @s level 0");
        sword.method_7974(1560);
        game.run("attack");
        // At 1560 of the diamond sword's 1561, one more use at level 0 breaks it.
        assertTrue(sword.method_7960(), "level 0 breaks as vanilla");

        class_1799 plain = new class_1799(class_7923.field_41178.get(class_2960.parse("iron_sword")));
        plain.method_7956(3, game.world(), game.player, item -> {});
        // Without a quality the 3 given is taken in full.
        assertEquals(3, plain.method_7919(), "no quality wears as vanilla");
    }

    @Test
    void bonusDurabilityIsSpentBeforeTheToolBreaks() {
        game.run("/give @s diamond_sword");
        class_1799 sword = game.player.method_6047();
        game.run("/eqc @s level 1"); // +50%: 780 bonus
        sword.method_7974(1500);
        game.run("attack");
        // At 1500 the bonus is not needed: 1500 + 1 = 1501.
        assertEquals(1501, sword.method_7919());
        sword.method_7974(1560);
        game.run("attack");
        // At 1560 the next use would break the sword, so the damage goes back to 0 and the whole
        // 1561 is charged to the virtual damage.
        assertEquals(0, sword.method_7919());
        assertEquals(1561, QualityData.getVirtualDamage(sword), "the whole durability given back is charged");
        // Virtual damage of 780 equals the level 1 bonus, so none is left and the next breaking
        // use goes through.
        QualityData.setVirtualDamage(sword, 780);
        sword.method_7974(1560);
        game.run("attack");
        assertTrue(sword.method_7960(), "bonus used up: it breaks");
    }

    /** what the host printed while the action ran (the server's own log and console lines) */
    public static List<String> printed(Runnable action) {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream old = MinecraftServer.out;
        MinecraftServer.out = new PrintStream(log, true, StandardCharsets.UTF_8);
        try {
            action.run();
        } finally {
            // The old stream is restored in finally, so an action that throws cannot leave the
            // capture in place.
            MinecraftServer.out = old;
        }
        // The captured bytes are split into lines only after the action has finished.
        return log.toString(StandardCharsets.UTF_8).lines().toList();
    }

    @Test
    void textCodesArriveAsSectionCodesEverywhere() {
        game.run("/give @s iron_sword");
        game.run("rename &aName§l!");
        // Both the & code and the § already present survive the rename.
        assertEquals("§aName§l!", game.player.method_6047().method_7964().getString());
        game.run("chat &bhi §x");
        assertEquals("[chat] <Steve> §bhi §x", lastLine());
        game.player.method_7353(class_2561.method_43470("&9to you"), true);
        assertEquals("[action bar] §9to you", lastLine());
        class_2168 console = new class_2168(game.server, null);
        // Console feedback and errors print with a [server] prefix; the error line carries an
        // extra §c ahead of the converted code.
        assertEquals(List.of("[server] §afeedback", "[server] §c§cbad"), printed(() -> {
            console.method_9226(() -> class_2561.method_43470("&afeedback"), false);
            console.method_9213(class_2561.method_43470("&cbad"));
        }));
        game.run("title &6Hi");
        // The title command sends both a title line and a subtitle line.
        assertEquals(List.of("[title] §6Hi", "[subtitle] §6Hi"), game.player.received.subList(game.player.received.size() - 2, game.player.received.size()));
    }

    @Test
    void broadcastsTranslateCodesAndRainbowMarks() {
        String server = printed(() -> game.run("say &chi &?ab&r!")).stream().filter(l -> l.startsWith("[server log]")).findFirst().orElseThrow();
        // &? colours each following character on its own in bold until &r, and the resets may
        // repeat.
        assertTrue(server.matches("\\[server log] §chi §.§la§.§lb(§r)+!"), server);
        // The chat line equals the server log line without its prefix.
        assertEquals("[chat] " + server.substring("[server log] ".length()), lastLine());
    }
}
