/*
 * Drives the two forge tables through console actions (use, put, take, click, type, shift, close)
 * and checks their handlers, their screens and the forge data kept with the player. Each test
 * starts from open: a diamond sword, 2000 vanilla experience and an open table. The buttons then
 * move experience between the player and the forge, and spend it on strengthen, reforge and
 * star-up, alone or in batches. Further tests cover the growing costs, errors that leave the
 * stacks and the forge untouched, the properties synced to the screen, surviving a rejoin, and the
 * ender forge's total being kept apart from the normal one.
 */
package net.eq.screen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.eq.quality.ForgeData;
import net.eq.quality.QualityData;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** Jobs 13-15 and 19: the forge tables, their handlers and screens, and the forge data kept with the player. */
class ForgeTableTest {
    // handler slots as added: 0/1 strengthen in/out, 2/3 reforge in/out, 4/5 star-up in/out, 6-32 side, 33-68 player

    /** a new game: a diamond sword in hand, 2000 vanilla experience, the table opened, then the actions */
    static Main open(String table, String... actions) {
        Main game = Main.start();
        game.run("/give @s diamond_sword");
        game.run("xp 2000");
        game.run("use " + table);
        for (String a : actions) game.run(a);
        return game;
    }

    /**
     * Reads slot i of the player's current handler, using the handler's own slot order.
     */
    static class_1799 slot(Main game, int i) { return game.player.currentScreenHandler.field_7761.get(i).method_7677(); }

    /** a stack set into a handler slot as no console action can: gear in the inventory gets a quality each tick */
    static void place(Main game, int slot, class_1799 stack) { game.player.currentScreenHandler.field_7761.get(slot).method_53512(stack); }

    /**
     * ender chooses which forge's total is read.
     */
    static int forge(Main game, boolean ender) { return ForgeData.getTotalExp(game.player, ender); }

    static String last(Main game) { return game.player.received.get(game.player.received.size() - 1); }

    static class_1799 sword() { return new class_1799(class_7923.field_41178.get(class_2960.parse("diamond_sword"))); }

    /**
     * Entries are written as id:value, so a reroll shows as a changed list.
     */
    static List<String> entries(class_1799 stack) {
        return QualityData.getEntries(stack).stream().map(e -> e.getId() + ":" + e.getValue()).toList();
    }

    /** what the open screen draws */
    static List<class_332.Op> draw(Main game) {
        // Each call renders into a fresh class_332, so only this frame's ops are returned.
        class_332 context = new class_332();
        game.client.currentScreen.method_25394(context, 0, 0, 0);
        return context.ops;
    }

    /**
     * Keeps only the ops that carry text, for checks on labels and buttons.
     */
    static List<String> drawn(Main game) { return draw(game).stream().filter(op -> op.text() != null).map(class_332.Op::text).toList(); }

    @Test
    void useOpensEachTableOverItsOwnHandlerAndScreen() {
        Main game = open("eq_smithing_table");
        assertEquals(EQCraftingScreenHandler.class, game.player.currentScreenHandler.getClass());
        class_437 screen = game.client.currentScreen;
        assertEquals(EQCraftingScreen.class, screen.getClass());
        assertEquals("EQ锻造台", screen.getTitle().getString());
        EQCraftingScreenHandler client = ((EQCraftingScreen) screen).getScreenHandler();
        // The screen's handler shares field_7763 with the server's, which pairs the two.
        assertEquals(game.player.currentScreenHandler.field_7763, client.field_7763);

        game.run("use ender_eq_table");
        assertEquals(EnderEQScreenHandler.class, game.player.currentScreenHandler.getClass());
        assertEquals(EnderEQScreen.class, game.client.currentScreen.getClass());
        assertEquals("末影EQ锻造台", game.client.currentScreen.getTitle().getString());
    }

    @Test
    void strengthenGeneratesAMissingQualityRaisesTheLevelAndAddsAnEffect() {
        // click + first moves 1000 into the forge so there is enough to pay for strengthening.
        Main game = open("eq_smithing_table", "click +");
        place(game, 0, sword());
        game.run("click 强化");
        class_1799 out = slot(game, 1);
        assertTrue(slot(game, 0).method_7960());
        assertNotNull(QualityData.getQuality(out));
        assertEquals(1, QualityData.getLevel(out));
        assertEquals(1, QualityData.getEffectIds(out).size());
        assertEquals("[chat] §a强化成功 → Lv.1", last(game));
        // 1000 - 10 = 990: a first strengthen from level 0 costs 10.
        assertEquals(990, forge(game, false));
    }

    @Test
    void reforgeRerollsTheEntriesAndCountsIt() {
        Main game = open("eq_smithing_table", "click +");
        // The 999 entry is far from any roll, so the reroll must change the list.
        game.run("/eqc @s \"传说\" [{\"id\":\"武器伤害\",\"lvl\":999}]");
        List<String> before = entries(game.player.method_6047());
        game.run("put 2");
        game.run("click 洗练");
        class_1799 out = slot(game, 3);
        assertTrue(slot(game, 2).method_7960());
        assertNotEquals(before, entries(out));
        assertEquals(1, QualityData.getReforgeCount(out));
        assertEquals("[chat] §b洗练完成！请取走结果", last(game));
        // 1000 - 5 = 995: a first reforge costs 5.
        assertEquals(995, forge(game, false));
    }

    @Test
    void starUpRerollsTheEntriesAndAddsAnEffect() {
        Main game = open("eq_smithing_table", "click +");
        game.run("/eqc @s \"传说\" [{\"id\":\"武器伤害\",\"lvl\":999}]");
        List<String> before = entries(game.player.method_6047());
        game.run("put 4");
        game.run("click 升星");
        class_1799 out = slot(game, 5);
        assertTrue(slot(game, 4).method_7960());
        assertNotEquals(before, entries(out));
        assertEquals(1, QualityData.getStarUpCount(out));
        assertEquals(1, QualityData.getEffectIds(out).size());
        assertEquals("[chat] §d升星成功！词条已重随机，获得新特效", last(game));
        // 1000 - 30 = 970: a first star-up costs 30.
        assertEquals(970, forge(game, false));
    }

    @Test
    void plusAndMinusAndTheAmountFieldMoveExperience() {
        Main game = open("eq_smithing_table", "click +");
        assertEquals(1000, forge(game, false));
        assertEquals(1000, game.player.field_7495);
        // The 1000 fills level 0's capacity of 1000, so the forge shows level 1 at 0 of 2000.
        assertEquals("[chat] §a+§e1000§a → 锻造炉 0/2000", last(game));
        game.run("type amount 250");
        game.run("click 取出");
        assertEquals(750, forge(game, false));
        // Taking out 250 drops the forge back to level 0 at 750 of 1000.
        assertEquals("[chat] §a-§e250§a ← 锻造炉 750/1000", last(game));
        game.run("click 存入");
        // 存入 puts the 250 back to make 1000, then - takes all 1000 out, restoring the player's
        // 2000.
        game.run("click -");
        assertEquals(0, forge(game, false));
        assertEquals(2000, game.player.field_7495);

        int shown = game.player.received.size();
        // Text that does not parse and a zero amount each send no button press, so nothing is
        // received.
        for (String text : List.of("abc", "0")) {
            game.run("type amount " + text);
            game.run("click 存入");
            game.run("click 取出");
        }
        assertEquals(shown, game.player.received.size(), "a non-numeric or zero amount sends nothing");
        assertEquals(2000, game.player.field_7495);
    }

    @Test
    void batchButtonsRepeatTheCountTimes() {
        Main game = open("eq_smithing_table", "click +", "type count 3", "put 0", "click xN强化");
        assertEquals(3, QualityData.getLevel(slot(game, 1)));
        assertEquals("[chat] §a强化成功 3 次 → Lv.3", last(game));
        // 10 + 20 + 40 = 70 is taken for three strengthens from level 0.
        assertEquals(1000 - 10 - 20 - 40, forge(game, false));
        String given = "/eqc @s \"传说\" [{\"id\":\"武器伤害\",\"lvl\":999}]";
        // take 1 moves the output back to the inventory, and the /eqc that follows resets the held
        // sword's entries to a known set.
        game.run("take 1");
        game.run(given);
        List<String> before = entries(game.player.method_6047());
        game.run("put 2");
        game.run("click xN洗练");
        assertEquals(3, QualityData.getReforgeCount(slot(game, 3)));
        assertNotEquals(before, entries(slot(game, 3)));
        assertEquals("[chat] §b洗练完成 3 次！", last(game));
        game.run("take 3");
        game.run(given);
        game.run("put 4");
        game.run("click xN升星");
        assertEquals(3, QualityData.getStarUpCount(slot(game, 5)));
        assertNotEquals(before, entries(slot(game, 5)));
        assertEquals("[chat] §d升星成功 3 次！词条已重随机", last(game));
        // After the strengthens 930 is left; the reforges cost 5 + 10 + 20 = 35 and the star-ups
        // 30 + 60 + 120 = 210.
        assertEquals(930 - 35 - 210, forge(game, false));

        int shown = game.player.received.size();
        for (String text : List.of("x", "0")) {
            game.run("type count " + text);
            // As with amounts, a count that does not parse or is zero sends nothing.
            game.run("click xN强化");
        }
        assertEquals(shown, game.player.received.size(), "a non-numeric or zero count sends nothing");
    }

    @Test
    void takingAnOutputLeavesTheNextInputInPlace() {
        // The diamond sword is strengthened into slot 1, then the iron sword is held and put into
        // the emptied input.
        Main game = open("eq_smithing_table", "/give @s iron_sword", "click +", "put 0", "click 强化", "hold 1", "put 0");
        game.run("take 1");
        assertSame(class_7923.field_41178.get(class_2960.parse("iron_sword")), slot(game, 0).method_7909(), "the sword put in after the operation stays");
        assertTrue(slot(game, 1).method_7960());
        // The strengthened sword goes to inventory slot 0, which put had emptied.
        assertEquals(1, QualityData.getLevel(game.player.method_31548().method_5438(0)));
    }

    @Test
    void shiftClickMovesGearToTheInputsAndTheRestToTheSideInventoryAndBack() {
        Main game = open("eq_smithing_table", "/give @s diamond_sword 2", "/give @s stone 10");
        // Handler slots 60 to 63 hold the three swords and the stone; the swords fill inputs 0, 2
        // and 4, and the stone goes to side slot 6.
        for (int s = 60; s <= 63; s++) game.run("shift " + s);
        for (int s : new int[]{0, 2, 4}) assertFalse(slot(game, s).method_7960(), "a sword in input slot " + s);
        assertEquals(10, slot(game, 6).method_7947());
        assertTrue(game.player.method_31548().method_5438(0).method_7960());
        game.run("shift 6");
        game.run("shift 0");
        assertTrue(slot(game, 0).method_7960());
        assertTrue(slot(game, 6).method_7960());
        // On the way back the stone lands in inventory slot 9 and the sword in slot 8, so the two
        // kinds fill from different ends.
        assertEquals(10, game.player.method_31548().method_5438(9).method_7947());
        assertFalse(game.player.method_31548().method_5438(8).method_7960(), "the sword in the last hotbar slot");
    }

    @Test
    void closingGivesTheScreensItemsBack() {
        // Before closing, a sword is in input 0 and the stone sits in the side slot; close returns
        // both.
        Main game = open("eq_smithing_table", "/give @s stone 5", "put 0", "shift 61", "close");
        assertNull(game.player.currentScreenHandler);
        assertNull(game.client.currentScreen);
        class_1661 inv = game.player.method_31548();
        assertEquals("diamond_sword", inv.method_5438(0).method_7909().id().getPath());
        assertEquals(5, inv.method_5438(1).method_7947());
    }

    @Test
    void theScreenDrawsCostsForgeLevelBarTotalsLabelsAndButtonsFromTheSyncedProperties() {
        Main game = open("eq_smithing_table", "click +", "click +", "put 0", "click 强化", "take 1", "put 0");
        EQCraftingScreenHandler client = ((EQCraftingScreen) game.client.currentScreen).getScreenHandler();
        // Two presses of + put in 2000 and one strengthen costs 10, leaving 1990: level 0's full
        // 1000 plus 990 of level 1's 2000.
        assertEquals(List.of(1, 990, 2000, 1990), List.of(client.getForgeLevel(), client.getForgeExp(), client.getForgeCapacity(), client.getForgeTotalExp()));
        List<String> texts = drawn(game);
        // With the sword at Lv.1 in input 0, the next strengthen costs 20, a first reforge 5 and a
        // first star-up 30; [1000] and [1] are the amount and count fields.
        assertTrue(texts.containsAll(List.of("20 经验值", "5 经验值", "30 经验值", "1 级", "每级经验容量为1000点", "当前共有1990点经验值",
                "自定义存取:", "背包", "[1000]", "[1]")), texts.toString());
        for (String b : List.of("强化", "洗练", "升星", "-", "+", "存入", "取出", "xN强化", "xN洗练", "xN升星")) assertTrue(texts.contains("<" + b + ">"), b);
        // 990 * 112 / 2000 = 55.44, so the filled bar is 55 px wide.
        assertTrue(draw(game).stream().anyMatch(op -> op.text() == null && op.color() == 0xFF00AA00 && op.x2() - op.x1() == 55), "bar 990/2000 of 112 px");

        ForgeData.setTotalExp(game.player, false, 500);
        game.run("tick 2"); // the handler reads the forge after sending its properties: they reach the screen a tick later
        assertTrue(drawn(game).contains("当前共有500点经验值"), "the server ticks bring the new total to the screen");
    }

    @Test
    void forgeLevelAndExperienceSurviveRejoin() {
        // 300 goes into the ender forge, then + puts 1000 into the normal one, which ends at level
        // 1 with 0 exp.
        Main game = open("ender_eq_table", "type amount 300", "click 存入", "use eq_smithing_table", "click +", "close");
        game.run("rejoin");
        assertEquals(1, ForgeData.getLevel(game.player, false));
        assertEquals(0, ForgeData.getExp(game.player, false));
        assertEquals(300, forge(game, true));
        game.run("use ender_eq_table");
        assertEquals(300, ((EQCraftingScreen) game.client.currentScreen).getScreenHandler().getForgeTotalExp());
    }

    // ===== the rules =====

    @Test
    void errorsLeaveTheStacksAndTheForgeAsTheyWere() {
        Main game = open("eq_smithing_table");
        for (String b : List.of("强化", "洗练", "升星")) {
            game.run("click " + b);
            // With empty inputs all three operations are refused with the same reply.
            assertEquals("[chat] §c请放入物品并清空输出槽！", last(game), b);
        }
        game.run("put 0");
        game.run("click 强化");
        // The forge is empty, so the reply states the 10 needed and the sword stays in the input.
        assertEquals("[chat] §c锻造炉经验不足！需 10 点", last(game));
        assertFalse(slot(game, 0).method_7960());
        game.run("take 0");
        game.run("put 2");
        game.run("click 洗练");
        assertEquals("[chat] §c锻造炉经验不足！需 5 点", last(game));
        game.run("take 2");
        game.run("put 4");
        game.run("click 升星");
        assertEquals("[chat] §c锻造炉经验不足！需 30 点", last(game));
        game.run("take 4");

        // 35 goes in; swords set through place skip the tick, so they have no quality and reforge
        // and star-up refuse them.
        game.run("type amount 35");
        game.run("click 存入");
        place(game, 2, sword());
        place(game, 4, sword());
        game.run("click 洗练");
        assertEquals("[chat] §c该物品没有品质！", last(game));
        game.run("click 升星");
        assertEquals("[chat] §c该物品没有品质！", last(game));
        game.run("type count 2");
        game.run("click xN洗练");
        // A batch reforge on the same unqualified sword fails too, and the 35 is untouched.
        assertEquals("[chat] §c洗练失败：经验不足或未放入物品", last(game));
        assertEquals(35, forge(game, false));

        // an amount of 0 reaches the handler only as a raw button id
        game.client.field_1761.method_2900(game.player.currentScreenHandler.field_7763, 100000000);
        // Both raw ids get the invalid-amount reply.
        assertEquals("[chat] §c请输入有效的经验数量！", last(game));
        game.client.field_1761.method_2900(game.player.currentScreenHandler.field_7763, 200000000);
        assertEquals("[chat] §c请输入有效的经验数量！", last(game));

        game.run("put 0");
        // This strengthen costs 10 (35 to 25) and fills the output, so a second sword in the input
        // is refused.
        game.run("click 强化");
        place(game, 0, sword());
        game.run("click 强化");
        assertEquals("[chat] §c请放入物品并清空输出槽！", last(game), "the output is full");
        assertEquals(25, forge(game, false));
    }

    @Test
    void costsGrowWithLevelAndCountAndBatchesStopWhenTheForgeRunsDry() {
        Main game = open("eq_smithing_table", "click +", "put 0");
        // Strengthen costs from Lv.0 to Lv.3 are 10, 20, 40 and 60, which takes 130 from 1000.
        int[] strengthen = {10, 20, 40, 60};
        int total = 1000;
        for (int cost : strengthen) {
            game.run("click 强化");
            assertEquals(total -= cost, forge(game, false));
            game.run("take 1");
            game.run("put 0");
        }
        game.run("take 0");
        game.run("put 2");
        for (int cost : new int[]{5, 10, 20}) {
            game.run("click 洗练");
            assertEquals(total -= cost, forge(game, false));
            game.run("take 3");
            game.run("put 2");
        }
        game.run("take 2");
        game.run("put 4");
        for (int cost : new int[]{30, 60, 120}) {
            game.run("click 升星");
            assertEquals(total -= cost, forge(game, false));
            game.run("take 5");
            game.run("put 4");
        }
        // 625 left: 强化 from Lv.4 costs 80, 100, 120, 140, 160 (600), then 180 is too much
        game.run("take 4");
        game.run("put 0");
        game.run("type count 50");
        game.run("click xN强化");
        assertEquals("[chat] §a强化成功 5 次 → Lv.9", last(game));
        // 625 - 600 = 25 is left after the five strengthens.
        assertEquals(25, forge(game, false));
        game.run("take 1");
        game.run("put 0");
        game.run("click xN强化");
        // A batch that cannot afford even one step reports a failure.
        assertEquals("[chat] §c强化失败：经验不足或未放入物品", last(game));
        assertEquals(9, QualityData.getLevel(slot(game, 1)), "a batch that does nothing still moves the input to the output");
    }

    @Test
    void depositAndWithdrawAreCappedByWhatThereIsAndCreativeLeavesVanillaExperience() {
        Main game = open("eq_smithing_table", "type amount 5000", "click 存入");
        // The 5000 asked for is capped at the player's 2000; that fills level 0's 1000 and puts
        // 1000 into level 1's 2000.
        assertEquals("[chat] §a+§e2000§a → 锻造炉 1000/2000", last(game));
        assertEquals(0, game.player.field_7495);
        game.run("click 存入");
        // The player has nothing left to deposit.
        assertEquals("[chat] §c经验不足或锻造炉已满！", last(game));
        game.run("click 取出");
        // Withdrawing 5000 returns all 2000, so the next withdrawal finds the forge empty.
        assertEquals(2000, game.player.field_7495);
        game.run("click 取出");
        assertEquals("[chat] §c锻造炉中没有经验！", last(game));

        game.player.setCreative(true);
        game.run("click +");
        // In creative, + still fills the forge with 1000.
        assertEquals(1000, forge(game, false));
        game.run("type amount 400");
        game.run("click 取出");
        assertEquals(600, forge(game, false));
        // The 400 taken out in creative leaves the player's 2000 where it was.
        assertEquals(2000, game.player.field_7495);

        game.player.setCreative(false);
        game.player.field_7520 -= 30; // 30 levels spent on an enchantment: the score field_7495 stays
        game.run("click 存入");
        assertEquals(600 + 40 + 10, forge(game, false), "only what is left: the 4 levels (40 points) and the progress into the 5th");
    }

    @Test
    void theEnderForgeIsKeptApartFromTheNormalOne() {
        Main game = open("ender_eq_table", "click +", "put 0", "click 强化");
        // Strengthening at the ender table spends the ender forge (1000 - 10 = 990) and leaves the
        // normal forge at 0.
        assertEquals(990, forge(game, true));
        assertEquals(0, forge(game, false));
        game.run("take 1");
        game.run("use eq_smithing_table");
        game.run("put 0");
        game.run("click 强化");
        // The sword is at Lv.1 now, so the normal forge asks for 20 and holds 0.
        assertEquals("[chat] §c锻造炉经验不足！需 20 点", last(game));
        assertEquals(0, ((EQCraftingScreen) game.client.currentScreen).getScreenHandler().getForgeTotalExp());
        game.run("click +");
        game.run("click 强化");
        // After + the normal forge pays 20 (1000 - 20 = 980), and the ender forge keeps its 990.
        assertEquals(980, forge(game, false));
        assertEquals(990, forge(game, true));
    }
}
