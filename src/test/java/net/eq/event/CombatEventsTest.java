/*
 * Plays attacks, hits taken and kills through the console-driven game and checks what the quality
 * entries do in combat. Weapon entries add damage, fire, effects, splash and lightning on a hit,
 * and 经验掠夺 gives experience on a kill. Armor entries react to hits taken, and crit, dodge and
 * shield blocking follow their own rules. The static helpers are shared with WorldEventsTest: they
 * build a stack by id, find the newest entity of a kind, and start a game holding an item with a
 * set quality and entries.
 */
package net.eq.event;

import static net.eq.quality.TextAndTooltipTest.printed;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.eq.quality.QualityData;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** Jobs 6, 7 and 9 (attack, player hurt, kill with 经验掠夺) and the rules they rest on: crit, dodge, shield. */
class CombatEventsTest {

    /**
     * Each call builds a new stack, so several slots can get independent copies.
     */
    static class_1799 stack(String id) { return new class_1799(class_7923.field_41178.get(class_2960.parse(id))); }

    /** the entity of that kind the world took in last */
    static <T extends class_1297> T last(Main game, Class<T> type, String name) {
        // The scan runs from newest to oldest so the latest match wins; a null name accepts any
        // entity type, and null comes back when nothing matches.
        List<class_1297> all = game.world().getEntities();
        for (int i = all.size() - 1; i >= 0; i--)
            if (type.isInstance(all.get(i)) && (name == null || all.get(i).getType().name().equals(name))) return type.cast(all.get(i));
        return null;
    }

    /**
     * Reads the text of the newest class_8113.class_8123 entity and throws if none has been
     * spawned.
     */
    static String damageNumber(Main game) { return last(game, class_8113.class_8123.class, null).getText().getString(); }

    static Main withHeld(String id, String quality, String entries) {
        Main game = Main.start();
        game.run("/give @s " + id);
        // The quality goes inside quotes, so callers pass its Chinese name; entries is the raw
        // JSON tail.
        game.run("/eqc @s \"" + quality + "\" " + entries);
        return game;
    }

    @Test
    void attackQualifiesTheWeaponAddsItsBonusThroughTheHitAndActsOnNearbyMobs() {
        Main game = Main.start();
        game.player.method_31548().method_5447(0, stack("diamond_sword"));
        // The sword in slot 0 starts with no quality, yet the printed weapon line must already
        // carry an EQ tag.
        assertTrue(printed(() -> game.run("attack cow")).stream().anyMatch(l -> l.startsWith("  weapon: ") && l.contains(" [EQ ")), "the hit rolls it, before the tick");

        // 普通 multiplies by 0.8 (no bonus): 7 attack damage + 2 武器伤害, the 2 added by LivingEntityMixin
        game.run("/eqc @s \"普通\" [{\"id\":\"武器伤害\",\"lvl\":2}]");
        game.run("attack cow");
        class_1309 cow = last(game, class_1309.class, "cow");
        // The hit takes 9 and leaves 1, so the cow started at 10.
        assertEquals(1, cow.method_6032(), 0.001);
        assertEquals("9", damageNumber(game));
        // The two attacks made so far in this test account for the 2.
        assertEquals(2, game.player.method_6047().method_7919());

        // Every chance is 100%, so all three effects fire on a single hit.
        game.run("/eqc @s \"普通\" [{\"id\":\"点燃几率\",\"lvl\":\"100%\"},{\"id\":\"凋零几率\",\"lvl\":\"100%\"},{\"id\":\"溅射伤害\",\"lvl\":\"100%\"}]");
        game.run("attack");
        class_1309 zombie = last(game, class_1309.class, "zombie");
        assertTrue(zombie.getFireTicks() > 0);
        // 凋零几率 applies its effect at amplifier 1.
        assertEquals(1, zombie.getEffects().get(class_1294.field_5920).getAmplifier());
        // The cow was left at 1 after the earlier hit, so any splash share reaches it and finishes
        // it.
        assertTrue(cow.isDead(), "the splash reaches the cow beside it");

        game.run("/eqc @s \"普通\" [{\"id\":\"雷电几率\",\"lvl\":\"100%\"}]");
        List<String> bolts = printed(() -> game.run("attack")).stream().filter(l -> l.contains("lightning bolt")).toList();
        // Exactly one bolt is printed, at (1, 0, 0) where the zombie stands.
        assertEquals(List.of("  [spawned] cosmetic lightning bolt at (1.00, 0.00, 0.00)"), bolts, "one bolt, at the zombie");
    }

    @Test
    void killWithXpStealGivesBonusExperienceAndTheMessage() {
        // 30 extra 武器伤害 makes the single attack a kill, so 经验掠夺 at 100% is sure to trigger.
        Main game = withHeld("diamond_sword", "优秀", "[{\"id\":\"经验掠夺\",\"lvl\":\"100%\"},{\"id\":\"武器伤害\",\"lvl\":30}]");
        game.run("attack");
        // 20 after the kill, matching the +20 in the action bar line.
        assertEquals(20, game.player.field_7495);
        assertTrue(game.player.received.contains("[action bar] §a+20 经验值 (经验掠夺 100%)"));
    }

    @Test
    void hurtRunsArmorEntriesAndQualifiesArmorAndShield() {
        Main game = withHeld("diamond_chestplate", "优秀", "[{\"id\":\"伤害反射\",\"lvl\":\"100%\"},{\"id\":\"弹射物抗性\",\"lvl\":\"100%\"},{\"id\":\"减伤\",\"lvl\":\"50%\"}]");
        // wear 0 puts the chestplate from slot 0 on, so its entries act on hits taken.
        game.run("wear 0");
        game.run("hurt 1 arrow");
        // 伤害反射 at 100% adds this effect at amplifier 1.
        assertEquals(1, game.player.getEffects().get(class_1294.field_5907).getAmplifier());
        // 0.7 * 0.6 = 0.42 is taken from the 2, which leaves 1.58.
        assertEquals(2 - 0.7f * 0.6f, game.player.method_6067(), 0.001, "减伤 50% gives 2 absorption, the arrow takes 1 less armor and resistance");
        // 15% of 20 is 3, and 20 - 3 = 17.
        assertEquals(17, last(game, class_1309.class, "zombie").method_6032(), 0.001, "伤害反射 hurts the attacker back by 15% of 20");
        class_3222 alex = game.server.join("Alex", null);
        // Alex gets a copy of Steve's slot 38, so he carries the same reflecting entries.
        alex.method_31548().method_5447(38, game.player.method_31548().method_5438(38).method_7972());
        alex.method_64397(game.world(), alex.method_48923().method_48802(game.player), 4);
        // Expected 2 - 3 * 0.6 = 0.2: one 3-point reflection scaled by 0.6.
        assertEquals(2 - 3 * 0.6f, game.player.method_6067(), 0.001, "Alex's 伤害反射 hits Steve once (into absorption, after resistance) and is not reflected back");

        class_1661 inv = game.player.method_31548();
        inv.method_5447(39, stack("iron_helmet"));
        inv.method_5447(40, stack("shield"));
        game.player.method_64397(game.world(), game.player.method_48923().of(class_8111.field_42345, null), 1); // the fall alone, no tick after it
        // Both pieces were put in without a quality, so this one hit is what qualifies slots 39
        // and 40.
        assertTrue(QualityData.hasQuality(inv.method_5438(39)));
        assertTrue(QualityData.hasQuality(inv.method_5438(40)));
    }

    @Test
    void critDoublesTheDamageAndCritDamageAddsToIt() {
        Main game = withHeld("diamond_sword", "优秀", "[{\"id\":\"暴击率\",\"lvl\":\"100%\"}]");
        game.run("attack");
        // A sure crit doubles 7 to 14, and the crit shows between ✧ marks.
        assertEquals("✧ 14 ✧", damageNumber(game));
        assertTrue(last(game, class_1309.class, "zombie").method_6032() < 20 - 13.5);

        game.run("/eqc @s \"优秀\" [{\"id\":\"暴击率\",\"lvl\":\"100%\"},{\"id\":\"暴击伤害\",\"lvl\":\"50%\"}]");
        game.run("attack");
        // 暴击伤害 50% scales the crit again: 14 * 1.5 = 21.
        assertEquals("✧ 21 ✧", damageNumber(game));

        game.run("/eqc @s \"优秀\" [{\"id\":\"暴击率\",\"lvl\":\"0%\"},{\"id\":\"暴击伤害\",\"lvl\":\"50%\"}]");
        game.run("attack");
        // With a 0% crit chance no crit happens, so 暴击伤害 adds nothing and the plain 7 shows
        // without marks.
        assertEquals("7", damageNumber(game));
    }

    @Test
    void dodgeCancelsHitsFromAnAttackerOnly() {
        Main game = withHeld("diamond_chestplate", "优秀", "[{\"id\":\"闪避\",\"lvl\":\"100%\"}]");
        game.run("wear 0");
        // A hit from the zombie is dodged completely: nothing is lost and the dodge message is
        // sent.
        game.run("hurt 5");
        assertEquals(20, game.player.method_6032());
        assertTrue(game.player.received.contains("[action bar] §b闪避!"));

        // A fall has no attacker, so it lands: 20 - 3 = 17, and the dodge message still appears
        // only once.
        game.run("hurt 3 fall");
        assertEquals(17, game.player.method_6032());
        assertEquals(1, game.player.received.stream().filter("[action bar] §b闪避!"::equals).count());
    }

    @Test
    void shieldEntriesAndEffectsActOnlyWhileBlocking() {
        Main game = withHeld("shield", "优秀", "[{\"id\":\"格挡强度\",\"lvl\":\"50%\"},{\"id\":\"盾击伤害\",\"lvl\":5}]");
        // Effect ids cannot be set from the command line, so shield_thorn is set directly beside
        // the entries.
        QualityData.setEffectIds(game.player.method_6047(), List.of("shield_thorn"));
        game.run("wear 0");

        // An unblocked 5 leaves 15, adds no absorption and leaves the zombie whole, so the shield
        // entries only act while blocking.
        game.run("hurt 5");
        class_1309 zombie = last(game, class_1309.class, "zombie");
        assertEquals(15, game.player.method_6032());
        assertEquals(0, game.player.method_6067());
        assertEquals(20, zombie.method_6032());

        game.run("hurt 5 block");
        zombie = last(game, class_1309.class, "zombie");
        assertEquals(15, game.player.method_6032(), "the shield takes the hit");
        assertEquals(4, game.player.method_6067(), 0.001, "格挡强度 50% gives 4 absorption");
        // 5 * (1 - 0.4 / 25) = 4.92 from 盾击伤害 plus 1 (5% of 20) from shield_thorn gives 20 - 4.92
        // - 1 = 14.08.
        assertEquals(20 - 5 * (1 - 0.4f / 25) - 1, zombie.method_6032(), 0.001, "盾击伤害 through the zombie's armor, shield_thorn 5% of 20");
    }
}
