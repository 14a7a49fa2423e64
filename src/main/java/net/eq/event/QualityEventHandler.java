/*
 * Registers server-side Fabric callbacks that give eligible items a random quality when they are
 * first met, and turn each item's quality entries and effect ids into attack, defence, mining and
 * passive attribute effects. The attack callback builds a damage total from the weapon's
 * multiplier and entries, applies on-hit effects, and spawns a floating text display showing the
 * number. The end-of-tick callback animates those displays through DAMAGE_DISPLAYS and reapplies
 * armor buffs on a per-player cooldown. XP steal spans two events: the attack stores a per-target
 * percent in EQBonusDamage, and the death callback reads it back.
 */
package net.eq.event;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.eq.EQ;
import net.eq.EQConfig;
import net.eq.quality.ColorCode;
import net.eq.quality.EQBonusDamage;
import net.eq.quality.EntryRegistry;
import net.eq.quality.ForgeData;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_11352;
import net.minecraft.class_11362;
import net.minecraft.class_11978;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1819;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2494;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8111;
import net.minecraft.class_8113;
import net.minecraft.class_8942;

/**
 * All state and methods are static. register() must run for any of this to take effect, and a
 * second call would add a second copy of every callback, doubling each effect.
 */
public class QualityEventHandler {

    /**
     * One shared generator drives every chance roll, jitter and drift below, while quality
     * generation gets a fresh Random seeded from a value drawn from the world's field_9229. The
     * two maps declared next are ConcurrentHashMaps keyed by UUID. The display map keeps UUIDs
     * rather than entity references, so a removed or unloaded display is simply not found on the
     * next tick.
     */
    private static final Random RANDOM = new Random();

    // 伤害显示信息记录：使用实体UUID追踪
    private record DamageDisplayInfo(
            UUID displayUuid,
            long birthTick,
            long expiryTick,
            boolean isCrit,
            boolean isHeal,
            float baseScale,
            double driftX,
            double driftZ,
            class_5321<class_1937> worldKey
    ) {}

    // 正在显示的伤害实体：UUID -> DamageDisplayInfo
    private static final Map<UUID, DamageDisplayInfo> DAMAGE_DISPLAYS = new ConcurrentHashMap<>();

    // 每个玩家的buff冷却时间
    private static final Map<UUID, Map<String, Long>> PLAYER_BUFF_COOLDOWNS = new ConcurrentHashMap<>();

    /**
     * Seven callbacks are registered. Quality generation appears in several of them, so any item
     * reached by attacking, taking damage, mining, being dropped, the inventory scan or joining
     * has a quality before its entries are read.
     */
    public static void register() {
        // ===== 武器攻击 + 伤害显示 =====
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Everything past this check casts world to class_3218, so it must stay first. Every
            // return of this callback is class_1269.field_5811, whatever branch is taken.
            if (world.method_8608()) return class_1269.field_5811;
            if (!(entity instanceof class_1309 target)) return class_1269.field_5811;

            // baseDamage is the attacker's own attribute value read from the player, not the
            // amount the hit will finally deal.
            class_1799 weapon = player.method_5998(hand);
            double baseDamage = player.method_45325(class_5134.field_23721);
            double bonusDamage = 0;
            boolean isCrit = false;

            // hasQuality here means only that the stack is non-empty and eligible; whether it
            // already carries a quality is checked next.
            boolean hasQuality = !weapon.method_7960() && EntryRegistry.canHaveQuality(weapon);

            if (hasQuality) {
                // Generation is attempted first. The second hasQuality check covers a stack that
                // still has none afterwards, and such a stack falls through to the plain number at
                // the end.
                if (!QualityData.hasQuality(weapon)) {
                    QualityData.generateRandomQuality(weapon, new Random(world.field_9229.method_43055()));
                }
                if (QualityData.hasQuality(weapon)) {
                    var quality = QualityData.getQuality(weapon);

                    // Main entries and their sub-entries are flattened once and reused by every
                    // pass below, so a sub-entry counts exactly like a main entry with the same
                    // id.
                    List<QualityEntry> entries = entriesWithSubEntries(weapon);

                    // The quality multiplier only adds damage above 1.0; a multiplier at or below
                    // 1.0 adds nothing rather than lowering damage. Example: base 6 and multiplier
                    // 1.5 give a bonus of 3.
                    if (quality != null && quality.getDamageMultiplier() > 1.0) {
                        bonusDamage += baseDamage * (quality.getDamageMultiplier() - 1.0);
                    }
                    // Flat weapon-damage entries under either id are summed into the bonus.
                    // Continuing the example, one entry of 2 makes the bonus 5 and the total 11.
                    for (QualityEntry entry : entries) {
                        String id = entry.getId();
                        if (id.equals("武器伤害") || id.equals("weapon_damage")) {
                            bonusDamage += entry.getNumericValue();
                        }
                    }
                    // Each crit-chance entry rolls on its own against value/100, and any single
                    // success marks the hit as a crit, so two entries of 30 give about 51 percent,
                    // not 60.
                    for (QualityEntry entry : entries) {
                        String id = entry.getId();
                        if (id.equals("暴击率") || id.equals("crit_chance")) {
                            if (RANDOM.nextDouble() < entry.getNumericValue() / 100.0) {
                                isCrit = true;
                            }
                        }
                    }

                    double totalDamage = baseDamage + bonusDamage;
                    // On a crit only the first crit-damage entry is used, because of the break,
                    // and the fixed doubling follows it. With the total of 11 and a crit-damage
                    // entry of 50: 11 × 1.5 = 16.5, then × 2 = 33.
                    if (isCrit) {
                        for (QualityEntry entry : entries) {
                            String id = entry.getId();
                            if (id.equals("暴击伤害") || id.equals("crit_damage")) {
                                totalDamage *= (1.0 + entry.getNumericValue() / 100.0);
                                break;
                            }
                        }
                        totalDamage *= 2.0;
                    }

                    // === 额外武器词条累加 ===
                    double totalIgnite = 0;
                    // These totals match only the listed ids. Each is a percent chance summed over
                    // all matching entries and rolled once below, so two entries of 10 give a
                    // single 20 percent roll; execute, lethal and armor break are summed the same
                    // way.
                    double totalWither = 0;
                    double totalPoison = 0;
                    double totalFreeze = 0;
                    double totalLightning = 0;
                    double totalBlind = 0;
                    double totalSlow = 0;
                    double totalWeakness = 0;
                    double totalExecute = 0;
                    double totalLethal = 0;
                    double totalArmorBreak = 0;
                    for (QualityEntry entry : entries) {
                        String id = entry.getId();
                        double v = entry.getNumericValue();
                        if (id.equals("点燃几率")) totalIgnite += v;
                        else if (id.equals("凋零几率")) totalWither += v;
                        else if (id.equals("中毒几率")) totalPoison += v;
                        else if (id.equals("冰冻几率")) totalFreeze += v;
                        else if (id.equals("雷电几率")) totalLightning += v;
                        else if (id.equals("致盲几率")) totalBlind += v;
                        else if (id.equals("缓速几率")) totalSlow += v;
                        else if (id.equals("虚弱几率")) totalWeakness += v;
                        else if (id.equals("斩杀")) totalExecute += v;
                        else if (id.equals("致命一击")) totalLethal += v;
                        else if (id.equals("破甲")) totalArmorBreak += v;
                    }
                    // Each effect rolls independently with its own RANDOM draw, so one hit can
                    // apply several. Freeze and slow both use class_1294.field_5909, only with
                    // different numbers.
                    if (RANDOM.nextDouble() * 100 < totalIgnite) target.method_5639(5.0f);
                    if (RANDOM.nextDouble() * 100 < totalWither) target.method_6092(new class_1293(class_1294.field_5920, 100, 1));
                    if (RANDOM.nextDouble() * 100 < totalPoison) target.method_6092(new class_1293(class_1294.field_5899, 80, 0));
                    if (RANDOM.nextDouble() * 100 < totalFreeze) target.method_6092(new class_1293(class_1294.field_5909, 60, 4));
                    if (RANDOM.nextDouble() * 100 < totalBlind) target.method_6092(new class_1293(class_1294.field_5919, 60, 0));
                    if (RANDOM.nextDouble() * 100 < totalSlow) target.method_6092(new class_1293(class_1294.field_5909, 80, 1));
                    if (RANDOM.nextDouble() * 100 < totalWeakness) target.method_6092(new class_1293(class_1294.field_5911, 80, 0));
                    // Lightning spawns a class_1538 of type class_1299.field_6112 at the target's
                    // position, with method_29498(true) set before it is added to the world.
                    if (RANDOM.nextDouble() * 100 < totalLightning) {
                        class_1538 bolt = new class_1538(class_1299.field_6112, world);
                        bolt.method_33574(target.method_73189());
                        bolt.method_29498(true);
                        world.method_8649(bolt);
                    }
                    // Execute needs two things: the target's method_6032/method_6063 ratio, as a
                    // percent, below totalExecute, then a roll below twice totalExecute. With
                    // totalExecute 15, a target at 4 of 40 (10 percent) passes the first test and
                    // then has a 30 percent chance to add 9999; at 10 of 40 (25 percent) it never
                    // does.
                    if (totalExecute > 0 && (target.method_6032() / target.method_6063()) * 100 < totalExecute && RANDOM.nextDouble() * 100 < totalExecute * 2) {
                        totalDamage += 9999.0;
                    }
                    // Lethal strike doubles whatever total exists by now, including any crit and
                    // execute bonus, and marks the hit as a crit so the number is drawn in crit
                    // style.
                    if (RANDOM.nextDouble() * 100 < totalLethal) { totalDamage *= 2.0; isCrit = true; }

                    // Armor break adds 5 to method_7919 on each of the target's four slots that is
                    // non-empty and passes method_7963; the crushing effect id makes the same
                    // change.
                    if (RANDOM.nextDouble() * 100 < totalArmorBreak) {
                        for (class_1799 armorPiece : armorItems(target)) {
                            if (!armorPiece.method_7960() && armorPiece.method_7963()) {
                                armorPiece.method_7974(armorPiece.method_7919() + 5);
                            }
                        }
                    }

                    // 溅射伤害
                    double totalSplash = 0;
                    // Splash is capped at 100 percent and then halved. It hits every other live
                    // class_1309 in the target's box grown by 2.5, except the attacker. Example:
                    // splash 40 with a total of 20 deals 20 × 0.4 × 0.5 = 4 to each.
                    for (QualityEntry entry : entries) {
                        if (entry.getId().equals("溅射伤害")) totalSplash += entry.getNumericValue();
                    }
                    if (totalSplash > 0) {
                        float splashPct = (float)Math.min(totalSplash, 100) / 100f;
                        for (class_1309 nearby : target.method_73183().method_8390(class_1309.class,
                                target.method_5829().method_1014(2.5), e -> e != target && e != player && e.method_5805())) {
                            // Splash damage uses a source built by method_48802 from the attacking
                            // player, the same source the sweep-style effects below use.
                            nearby.method_64397((class_3218) player.method_73183(), player.method_48923().method_48802(player),
                                    (float)(totalDamage * splashPct * 0.5));
                        }
                    }

                    // 经验掠夺
                    double totalXpSteal = 0;
                    // The summed XP-steal percent is stored against the target's UUID. The death
                    // callback reads it back only if a class_1657 lands the kill.
                    for (QualityEntry entry : entries) {
                        if (entry.getId().equals("经验掠夺")) totalXpSteal += entry.getNumericValue();
                    }
                    if (totalXpSteal > 0 && !weapon.method_7960()) {
                        EQBonusDamage.setXpSteal(target.method_5667(), totalXpSteal);
                    }

                    // 应用词条（跳过上面已处理的点燃/凋零/中毒）
                    for (QualityEntry entry : entries) {
                        // Entries with the ignite, wither or poison ids are filtered out here. All
                        // others, including ids already handled above, go to applyWeaponEntry,
                        // whose switch ignores ids it has no case for.
                        String id = entry.getId();
                        if (id.equals("点燃几率") || id.equals("ignite_chance") || id.equals("凋零几率") || id.equals("wither_chance") || id.equals("中毒几率") || id.equals("poison_chance")) continue;
                        applyWeaponEntry(player, target, entry, totalDamage);
                    }

                    // Weapon effect ids run after the entries and receive the final total, so
                    // sweep, vampire and combo scale with crit, execute and lethal results.
                    applyWeaponEffects(player, target, weapon, totalDamage);

                    // The callback never changes the hit's amount itself. Only the surplus over
                    // baseDamage goes to EQBonusDamage under the target's UUID, nothing is stored
                    // when the total did not rise, and the number shown next is the full computed
                    // total.
                    if (totalDamage > baseDamage) {
                        EQBonusDamage.set(target.method_5667(), totalDamage - baseDamage);
                    }

                    showDamageNumber((class_3218) world, target, totalDamage, isCrit, false);
                    return class_1269.field_5811;
                }
            }

            // A weapon that is empty, ineligible or still without quality shows plain baseDamage,
            // with no crit styling.
            showDamageNumber((class_3218) world, target, baseDamage, false, false);
            return class_1269.field_5811;
        });

        // ===== 玩家受伤 =====
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((livingEntity, source, amount) -> {
            // Only damage to a class_3222 is handled. Every other entity, and every path that does
            // not dodge, returns true, so the damage proceeds.
            if (livingEntity instanceof class_3222 player) {
                // Worn armor, and an offhand stack that passes isShield, get a quality on the
                // first hit taken, seeded from the player's world random.
                for (class_1799 armor : armorItems(player)) {
                    if (EntryRegistry.canHaveQuality(armor) && !QualityData.hasQuality(armor)) {
                        QualityData.generateRandomQuality(armor, new Random(player.method_51469().field_9229.method_43055()));
                    }
                }

                // 副手盾牌也生成品质
                class_1799 offhand = player.method_6079();
                if (EntryRegistry.isShield(offhand) && !QualityData.hasQuality(offhand)) {
                    QualityData.generateRandomQuality(offhand, new Random(player.method_51469().field_9229.method_43055()));
                }

                // Order matters: effect ids, then armor entries, then shield entries, then dodge.
                // Because dodge comes last, every armor and shield reaction still fires on a hit
                // that the dodge then cancels.
                applyArmorEffectsOnDamage(player, source, amount);

                // Each armor piece's entries are applied separately, so two pieces with the same
                // entry apply it twice.
                for (class_1799 armor : armorItems(player)) {
                    if (!QualityData.hasQuality(armor)) continue;
                    List<QualityEntry> armorEntries = entriesWithSubEntries(armor);
                    for (QualityEntry entry : armorEntries) {
                        applyArmorEntry(player, source, entry);
                    }
                }

                // ===== 盾牌格挡处理 =====
                class_1799 shield = player.method_6030();
                // Shield handling uses the stack from method_6030, not the offhand stack seeded
                // above. It needs method_6039() to be true and the stack's item to be a
                // class_1819, and a blocking stack without quality is skipped.
                boolean isBlocking = player.method_6039() && !shield.method_7960() && shield.method_7909() instanceof class_1819;

                if (isBlocking && QualityData.hasQuality(shield)) {
                    List<QualityEntry> shieldEntries = entriesWithSubEntries(shield);
                    for (QualityEntry entry : shieldEntries) {
                        applyShieldEntry(player, source, entry, shield);
                    }
                    applyShieldEffects(player, source, amount, shield);
                }

                // 闪避
                if (source.method_5529() != null) {
                    // Dodge applies only when source.method_5529() is non-null. Percent values
                    // from every armor piece and sub-entry are summed before one roll, so three
                    // pieces at 5 give a 15 percent chance.
                    float totalDodge = 0.0f;
                    for (class_1799 armor : armorItems(player)) {
                        if (!QualityData.hasQuality(armor)) continue;
                        List<QualityEntry> dodgeEntries = entriesWithSubEntries(armor);
                        for (QualityEntry entry : dodgeEntries) {
                            if (entry.getId().equals("闪避") || entry.getId().equals("dodge")) {
                                totalDodge += entry.getNumericValue();
                            }
                        }
                    }
                    // Returning false from ALLOW_DAMAGE cancels the damage. The action-bar message
                    // is sent first so the player sees why.
                    if (totalDodge > 0.0f && RANDOM.nextDouble() < totalDodge / 100.0) {
                        player.method_7353(class_2561.method_43470(ColorCode.translateAltCodes("&b闪避!")), true);
                        return false;
                    }
                }
            }
            return true;
        });

        // ===== 方块破坏 =====
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // This runs after the block is gone. The tool is whatever method_6047 returns, quality
            // is generated on its first use, and a tool still without quality ends the callback.
            if (world.method_8608()) return;

            class_1799 tool = player.method_6047();
            if (EntryRegistry.canHaveQuality(tool) && !QualityData.hasQuality(tool)) {
                QualityData.generateRandomQuality(tool, new Random(world.field_9229.method_43055()));
            }
            if (!QualityData.hasQuality(tool)) return;

            List<QualityEntry> toolEntries = entriesWithSubEntries(tool);
            // Entries run in list order, so an entry that passes the tool to addEnchantmentSafe
            // changes what later entries in the same list read from the tool.
            for (QualityEntry entry : toolEntries) {
                applyToolEntry(world, player, pos, state, entry, tool);
            }
        });

        // ===== 生物死亡 =====
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Only deaths whose source.method_5529() is a class_1657 are checked. Example: a
            // target method_6063 of 20 and a stored steal of 15 give max(1, (int)3.0) = 3 XP, and
            // any positive steal yields at least 1.
            if (entity instanceof class_1309 target && source.method_5529() instanceof class_1657 player) {
                double xpSteal = EQBonusDamage.consumeXpSteal(target.method_5667());
                if (xpSteal > 0) {
                    int bonusXp = Math.max(1, (int)(target.method_6063() * xpSteal / 100.0));
                    player.method_7255(bonusXp);
                    player.method_7353(class_2561.method_43470(ColorCode.translateAltCodes(
                            "&a+%d 经验值 (经验掠夺 %d%%)".formatted(bonusXp, (int)xpSteal))), true);
                }
            }
        });

        // ===== 实体加载时为掉落物生成品质 =====
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // Item entities get a quality as they load into a world, so drops reach players
            // already rolled.
            if (entity instanceof class_1542 itemEntity) {
                class_1799 stack = itemEntity.method_6983();
                if (EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                    QualityData.generateRandomQuality(stack, new Random(world.field_9229.method_43055()));
                }
            }
        });

        // ===== 每tick：护甲持续buff + 伤害显示动画 =====
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // All timing here, for both the buff cooldown and display ages, reads the clock of
            // server.method_30002().
            long worldTime = server.method_30002().method_75260();

            // 护甲持续效果
            for (class_3222 player : server.method_3760().method_14571()) {
                // ForgeData.init runs for every online player on every tick, before the inventory
                // scan.
                ForgeData.init(player);

                // 为所有有效物品检查品质生成
                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                    // Every inventory slot is scanned each tick, so items gained by any route get
                    // a quality within one tick.
                    class_1799 stack = player.method_31548().method_5438(i);
                    if (!stack.method_7960() && EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                        QualityData.generateRandomQuality(stack, new Random(player.method_51469().field_9229.method_43055()));
                    }
                }

                UUID pid = player.method_5667();
                // Each player gets a plain HashMap in which only the "armor_buff" key is used.
                // Buffs reapply once more than 60 ticks have passed: a last run at 100 means the
                // next at 161. A missing key reads as 0, so the first run waits until worldTime
                // exceeds 60.
                Map<String, Long> cooldowns = PLAYER_BUFF_COOLDOWNS.computeIfAbsent(pid, k -> new HashMap<>());
                long lastBuff = cooldowns.getOrDefault("armor_buff", 0L);
                if (worldTime - lastBuff > 60) {
                    cooldowns.put("armor_buff", worldTime);
                    applyPersistentArmorBuffs(player);
                }
            }

            // ===== 伤害显示动画系统（通过TextDisplayEntity的NBT平滑更新） =====
            Iterator<Map.Entry<UUID, DamageDisplayInfo>> dmgIt = DAMAGE_DISPLAYS.entrySet().iterator();
            // Entries leave the map in two ways: on expiry, after method_31472 on a display that
            // is still alive, or as soon as the display cannot be found or is not alive. Expiry is
            // tested first, so an expired entry is dropped even when its world lookup fails.
            while (dmgIt.hasNext()) {
                var dmgEntry = dmgIt.next();
                DamageDisplayInfo info = dmgEntry.getValue();
                long age = worldTime - info.birthTick();
                long remaining = info.expiryTick() - worldTime;

                // 获取实体
                class_3218 displayWorld = server.method_3847(info.worldKey());
                class_1297 display = displayWorld != null
                        ? displayWorld.method_66347(info.displayUuid())
                        : null;

                if (remaining <= 0) {
                    if (display != null && display.method_5805()) {
                        display.method_31472();
                    }
                    dmgIt.remove();
                    continue;
                }

                if (display != null && display.method_5805()) {
                    float scaleMul;
                    int opacity;
                    double dy;

                    // The four phases meet at their ends. Ages 0–3 grow from 0.35 to 1.7 times
                    // baseScale, 4–15 shrink to 1.3, 16–28 shrink to 1.0 while opacity falls from
                    // 255 to 155, and 29–39 shrink toward 0.7 and fade toward 0. Age 40 is the
                    // expiry, so age 39 is the last frame drawn. At age 2, t = 0.667 and the
                    // multiplier is 0.35 + 0.9 = 1.25, so a plain number with baseScale 4 shows at
                    // 5.0.
                    if (age <= 3) {
                        // 入场：小→放大
                        float t = age / 3.0f;
                        scaleMul = 0.35f + t * 1.35f;
                        opacity = 255;
                        // dy is an upward step added every tick, not a target height, so the rise
                        // accumulates: larger at first, then 0.04 tapering, then a steady 0.02 and
                        // finally 0.01.
                        dy = 0.15 * (1.0 - t * 0.3);
                    } else if (age <= 15) {
                        // 漂浮：逐渐缩小
                        float t = (age - 3) / 12.0f;
                        scaleMul = 1.7f - t * 0.4f;
                        opacity = 255;
                        dy = 0.04 * (1.0 - t * 0.7);
                    } else if (age <= 28) {
                        // 消散：缩小+淡出
                        float t = (age - 15) / 13.0f;
                        scaleMul = 1.3f - t * 0.3f;
                        // Opacity falls linearly by up to 100 and reaches 155 at age 28, the value
                        // the final phase starts from.
                        opacity = 255 - (int)(t * 100);
                        dy = 0.02;
                    } else {
                        // 最终淡出
                        float t = (age - 28) / 12.0f;
                        scaleMul = 1.0f - t * 0.3f;
                        // At age 39, t = 11/12 and opacity is (int)(155/12) = 12. The Math.max
                        // below clamps any negative value to 0 before the byte cast.
                        opacity = (int)(155 * (1.0 - t));
                        dy = 0.01;
                    }

                    // 更新位置（累积偏移）
                    display.method_5814(display.method_23317() + info.driftX(),
                                        display.method_23318() + dy,
                                        display.method_23321() + info.driftZ());

                    // 更新NBT：缩放和透明度（以实体当前数据为底，其余字段不变）
                    class_11362 tdView = class_11362.method_71459(class_8942.field_60348,
                            display.method_73183().method_30349());
                    // The whole transformation is rebuilt each tick with zero translation and unit
                    // rotations, so only the uniform scale changes, and any other transformation
                    // on the entity is replaced.
                    display.method_5647(tdView);
                    class_2487 tdNbt = tdView.method_71475();

                    // 更新缩放
                    class_2487 transform = createTransformationNbt(info.baseScale() * scaleMul, 0f);
                    tdNbt.method_10566("transformation", transform);

                    // 更新透明度（NBT）
                    tdNbt.method_10567("text_opacity", (byte) Math.max(0, opacity));
                    // Writing back the compound just read keeps text, billboard, shadow and
                    // background as they were, while the two edited keys take effect.
                    display.method_5651(class_11352.method_71417(class_8942.field_60348,
                            display.method_73183().method_30349(), tdNbt));
                } else {
                    // 实体不存在，从追踪表中移除
                    dmgIt.remove();
                }
            }
        });

        // 玩家加入时：初始化锻造数据，生成所有背包物品品质
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // On join the player's forge data is initialised and every non-empty eligible
            // inventory stack gets a quality, the same scan the tick handler repeats.
            class_3222 player = handler.method_32311();
            ForgeData.init(player);

            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 stack = player.method_31548().method_5438(i);
                if (!stack.method_7960() && EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                    QualityData.generateRandomQuality(stack, new Random(player.method_51469().field_9229.method_43055()));
                }
            }
        });
    }

    /**
     * 在伤害位置生成一个 TextDisplayEntity，使用NBT控制平滑入场/漂浮/消散动画。
     * 使用实体UUID追踪，而非存储实体引用。
     */
    private static void showDamageNumber(class_3218 world, class_1309 target, double damage, boolean isCrit, boolean isHeal) {
        // Zero or negative damage shows nothing. When formatDamage returns exactly "infinite", the
        // multicolour label is used, and it takes priority over heal and crit.
        if (damage <= 0) return;

        String dmgStr = EQBonusDamage.formatDamage(damage);
        boolean isInfinite = "infinite".equals(dmgStr);

        // The formatted value is escaped before it is spliced into the JSON strings; the fixed
        // infinite label does not use it.
        String safeStr = escapeJson(dmgStr);
        double x = target.method_23317() + (RANDOM.nextDouble() - 0.5) * 0.5;
        double y = target.method_23318() + target.method_17682() + 1.5;
        double z = target.method_23321() + (RANDOM.nextDouble() - 0.5) * 0.5;

        String textJson;
        // Text style precedence is infinite, then heal, then crit, then plain. baseScale and the
        // particles test crit before heal, so a call with both flags set would get heal text with
        // crit size and particles.
        if (isInfinite) {
            textJson = "{\"text\":\"✦\",\"color\":\"#FFD700\",\"bold\":true,"
                    + "\"extra\":[{\"text\":\"i\",\"color\":\"#FF5555\",\"bold\":true},"
                    + "{\"text\":\"n\",\"color\":\"#FFAA00\",\"bold\":true},"
                    + "{\"text\":\"f\",\"color\":\"#FFFF55\",\"bold\":true},"
                    + "{\"text\":\"i\",\"color\":\"#55FF55\",\"bold\":true},"
                    + "{\"text\":\"n\",\"color\":\"#55FFFF\",\"bold\":true},"
                    + "{\"text\":\"i\",\"color\":\"#AA00AA\",\"bold\":true},"
                    + "{\"text\":\"t\",\"color\":\"#FF55FF\",\"bold\":true},"
                    + "{\"text\":\"e\",\"color\":\"#FFAAAA\",\"bold\":true},"
                    + "{\"text\":\"✦\",\"color\":\"#FFD700\",\"bold\":true}]}";
        } else if (isHeal) {
            textJson = "{\"text\":\"♥ +" + safeStr + "\",\"color\":\"#55FF55\",\"bold\":true}";
        } else if (isCrit) {
            textJson = "{\"text\":\"✧\",\"color\":\"#FFD700\",\"bold\":true,"
                    + "\"extra\":[{\"text\":\" " + safeStr + " \",\"color\":\"#FF6600\",\"bold\":true},"
                    + "{\"text\":\"✧\",\"color\":\"#FFD700\",\"bold\":true}]}";
        } else {
            textJson = "{\"text\":\"" + safeStr + "\",\"color\":\"#FF3333\",\"bold\":true}";
        }

        // 从小尺寸开始入场，由tick动画放大
        class_8113.class_8123 textDisplay = new class_8113.class_8123(class_1299.field_42457, world);

        // 构建完整的NBT
        float baseScale = isInfinite ? 6.0f : (isCrit ? 5.0f : (isHeal ? 3.0f : 4.0f));

        // The new display's data is built in an empty compound taken from a class_11362 view and
        // applied in a single method_5651 call.
        class_2487 nbt = class_11362.method_71459(class_8942.field_60348, world.method_30349()).method_71475();

        // Gson parses the JSON built above and textNbt converts it into the compound stored under
        // the text key. An unescaped quote in the value would make this parse throw.
        nbt.method_10566("text", textNbt(JsonParser.parseString(textJson).getAsJsonObject()));
        // 使用CENTER billboard使文字始终朝向玩家
        nbt.method_10582("billboard", "center");
        nbt.method_10567("text_opacity", (byte) 0xFF); // 不透明
        nbt.method_10556("shadow", true);
        nbt.method_10556("see_through", false);
        nbt.method_10569("background_color", 0x40000000); // 半透明黑色背景条

        // 初始变换：从很小缩放开始（由tick更新）
        class_2487 transformation = createTransformationNbt(baseScale * 0.35f, 0f);
        // Starting at 0.35 × baseScale matches the age-0 value of the tick animation, so the first
        // update does not jump.
        nbt.method_10566("transformation", transformation);

        // 应用NBT
        textDisplay.method_5651(class_11352.method_71417(class_8942.field_60348, world.method_30349(), nbt));
        textDisplay.method_5814(x, y, z); // 在应用NBT之后设位置（NBT中没有位置）

        world.method_8649(textDisplay);

        // 记录伤害显示信息：UUID + 漂移量 + 出生/过期tick
        double driftX = (RANDOM.nextDouble() - 0.5) * 0.025;
        // Drift is drawn once per display, up to ±0.0125 on each horizontal axis, and added every
        // tick, so over its 40-tick life a number moves at most about 0.5 sideways on each axis.
        double driftZ = (RANDOM.nextDouble() - 0.5) * 0.025;
        // Birth and expiry read this world's method_75260, while the tick handler measures age on
        // the server.method_30002() clock. The recorded world key is what lets the handler find
        // the entity again.
        long expiry = world.method_75260() + 40;
        DAMAGE_DISPLAYS.put(textDisplay.method_5667(), new DamageDisplayInfo(
                textDisplay.method_5667(), world.method_75260(), expiry, isCrit, isHeal, baseScale, driftX, driftZ,
                world.method_27983()
        ));

        // 粒子效果
        if (isInfinite) {
            // The styles differ only in particle kinds, counts, offsets and spreads; the infinite
            // and crit styles also play a sound, while heal and plain play none.
            world.method_65096(class_2398.field_11207, x, y + 0.3, z, 30, 0.8, 0.8, 0.8, 0.1);
            world.method_65096(class_2398.field_11208, x, y + 0.3, z, 25, 0.6, 0.6, 0.6, 0.2);
            world.method_65096(class_2398.field_11248, x, y + 0.6, z, 15, 0.5, 0.5, 0.5, 0.1);
            world.method_65096(class_11978.method_74410(class_2398.field_11216, 1.0f),
                    x, y + 0.4, z, 20, 0.5, 0.5, 0.5, 0.05);
            world.method_8396(null, target.method_24515(), class_3417.field_15152.comp_349(),
                    class_3419.field_15248, 0.6f, 0.8f);
        } else if (isCrit) {
            world.method_65096(class_2398.field_11205, x, y + 0.3, z, 25, 0.5, 0.5, 0.5, 0.25);
            world.method_65096(class_2398.field_11208, x, y + 0.3, z, 15, 0.4, 0.4, 0.4, 0.15);
            world.method_65096(class_2398.field_11248, x, y + 0.6, z, 8, 0.3, 0.3, 0.3, 0.06);
            world.method_65096(class_2398.field_11240, x, y, z, 10, 0.3, 0.3, 0.3, 0.02);
            world.method_8396(null, target.method_24515(), class_3417.field_15016,
                    class_3419.field_15248, 0.8f, 1.2f);
        } else if (isHeal) {
            world.method_65096(class_2398.field_11201, x, y, z, 10, 0.5, 0.5, 0.5, 0.05);
            world.method_65096(class_2398.field_11211, x, y, z, 6, 0.4, 0.4, 0.4, 0.05);
            world.method_65096(class_2398.field_11207, x, y + 0.2, z, 5, 0.3, 0.3, 0.3, 0.02);
        } else {
            world.method_65096(class_2398.field_11209, x, y, z, 6, 0.4, 0.4, 0.4, 0);
            world.method_65096(class_2398.field_11227, x, y, z, 3, 0.3, 0.3, 0.3, 0);
        }
    }

    /**
     * 创建 TextDisplay 的 transformation NBT，用于控制缩放和平移。
     */
    private static class_2487 createTransformationNbt(float scale, float translateY) {
        // translation: [x, y, z]
        class_2499 translation = new class_2499();
        // Both callers pass translateY 0, so the translation is always zero, and the same scale is
        // written to x, y and z.
        translation.add(class_2494.method_23244(0f));
        translation.add(class_2494.method_23244(translateY));
        translation.add(class_2494.method_23244(0f));

        // scale: [x, y, z]
        class_2499 scaleList = new class_2499();
        scaleList.add(class_2494.method_23244(scale));
        scaleList.add(class_2494.method_23244(scale));
        scaleList.add(class_2494.method_23244(scale));

        // left_rotation: [x, y, z, w] — 单位四元数
        class_2499 leftRot = new class_2499();
        leftRot.add(class_2494.method_23244(0f));
        leftRot.add(class_2494.method_23244(0f));
        leftRot.add(class_2494.method_23244(0f));
        leftRot.add(class_2494.method_23244(1f));

        // right_rotation
        class_2499 rightRot = new class_2499();
        // right_rotation gets the same four values as left_rotation, so neither rotation turns the
        // text.
        rightRot.add(class_2494.method_23244(0f));
        rightRot.add(class_2494.method_23244(0f));
        rightRot.add(class_2494.method_23244(0f));
        rightRot.add(class_2494.method_23244(1f));

        class_2487 transform = new class_2487();
        transform.method_10566("translation", translation);
        transform.method_10566("scale", scaleList);
        transform.method_10566("left_rotation", leftRot);
        transform.method_10566("right_rotation", rightRot);
        return transform;
    }

    /** 文本组件在NBT中以结构保存（而非JSON字符串）：把JSON文本组件转成同样的NBT结构 */
    private static class_2487 textNbt(JsonObject json) {
        // The conversion mirrors the JSON recursively. Arrays become lists of converted objects,
        // booleans stay booleans, and every other primitive is written as a string, so a number
        // would arrive as text. The top level and array items must be objects and all other values
        // primitives, otherwise Gson throws; the JSON built in showDamageNumber uses only strings,
        // booleans and arrays of objects.
        class_2487 nbt = new class_2487();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (e.getValue().isJsonArray()) {
                class_2499 list = new class_2499();
                for (JsonElement part : e.getValue().getAsJsonArray()) list.add(textNbt(part.getAsJsonObject()));
                nbt.method_10566(e.getKey(), list);
            } else if (e.getValue().getAsJsonPrimitive().isBoolean()) {
                nbt.method_10556(e.getKey(), e.getValue().getAsBoolean());
            } else {
                nbt.method_10582(e.getKey(), e.getValue().getAsString());
            }
        }
        return nbt;
    }

    /**
     * Backslashes are doubled before quotes are escaped; in the other order the backslash added
     * before each quote would be doubled again. Example: a"b becomes a\"b.
     */
    private static String escapeJson(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    // ========== 词条效果实现 ==========

    private static void applyWeaponEntry(class_1657 player, class_1309 target,
                                         QualityEntry entry, double totalDamage) {
        // Each case reads the entry value in its own way; ids without a case are ignored.
        double value = entry.getNumericValue();
        String id = entry.getId();
        switch (id) {
            case "攻击速度":
                // The duration is (int)(value / 5 × 20), so a value of 10 gives 40.
                player.method_6092(new class_1293(class_1294.field_5917,
                        (int)(value / 5.0 * 20), 0));
                break;
            case "穿甲": break;
            case "击退":
                // The push points from player to target, normalised and scaled by value/100 × 2,
                // with a fixed vertical 0.3; a value of 50 gives a horizontal length of 1.0.
                class_243 kb = target.method_73189().method_1020(player.method_73189())
                        .method_1029().method_1021(value / 100.0 * 2.0);
                target.method_5762(kb.field_1352, 0.3, kb.field_1350);
                break;
            case "生命偷取":
                // Heals a share of the final total: 20 damage with a value of 10 gives 2.0 through
                // method_6025, and results of zero or below are skipped.
                float stealHp = (float)(totalDamage * (value / 100.0));
                if (stealHp > 0) player.method_6025(stealHp);
                break;
            case "横扫范围":
                // The box is grown by 2 + value/100, and a second method_5739 test against the
                // same radius narrows the box's candidates. Each one that passes takes 30 percent
                // of the total.
                float sweepPct = (float)(value / 100.0);
                for (class_1309 nearby : target.method_73183().method_8390(
                        class_1309.class, target.method_5829().method_1014(2.0 + sweepPct),
                        e -> e != target && e != player && e.method_5805())) {
                    if (nearby.method_5739(target) <= 2.0 + sweepPct) {
                        nearby.method_64397((class_3218) player.method_73183(),
                                player.method_48923().method_48802(player),
                                (float)(totalDamage * 0.3f));
                    }
                }
                break;
            case "吸血光环":
                // The wielder gets half the value and every other live class_3222 within 5 gets 30
                // percent of it, so a value of 4 gives 2.0 and 1.2. It fires on every hit,
                // whatever the damage.
                float auraHp = (float) value;
                if (auraHp > 0) {
                    player.method_6025(auraHp * 0.5f);
                    for (class_3222 nearby : ((class_3218) player.method_73183())
                            .method_8390(class_3222.class,
                                    player.method_5829().method_1014(5.0), p -> p != player && p.method_5805())) {
                        nearby.method_6025(auraHp * 0.3f);
                    }
                }
                break;
        }
    }

    private static void applyToolEntry(class_1937 world, class_1657 player, class_2338 pos,
                                       class_2680 state, QualityEntry entry, class_1799 tool) {
        // Chance ids here treat value as a percent rolled against RANDOM; ids without a case are
        // ignored.
        double value = entry.getNumericValue();
        String id = entry.getId();
        switch (id) {
            // Extra drops spawn as a new class_1542 at the block centre, on top of the block's
            // normal drops. Both enchantment lookups call get() on the registry result, which
            // throws when the entry is absent.
            case "产出率":
                if (RANDOM.nextDouble() * 100 < value) {
                    class_2248 block = state.method_26204();
                    class_2378<class_1887> enchReg =
                            world.method_8503().method_30611().method_30530(class_7924.field_41265);

                    // hasSilkTouch tests class_1893.field_9099, the key "精准采集" adds. In that
                    // branch the count is max(1, nextInt(level of field_9130 + 2)): level 0 always
                    // gives 1, level 3 gives 1 to 4.
                    boolean hasSilkTouch = class_1890.method_8225(
                            enchReg.method_10223(class_1893.field_9099.method_29177()).get(), tool) > 0;

                    class_1799 extraDrop;
                    if (hasSilkTouch) {
                        int fortune = class_1890.method_8225(
                                enchReg.method_10223(class_1893.field_9130.method_29177()).get(), tool);
                        int count = Math.max(1, RANDOM.nextInt(fortune + 2));
                        extraDrop = new class_1799(block.method_8389(), count);
                    } else {
                        // Without that enchantment, two specific blocks each yield 4 to 20 of a
                        // fixed item, and any other block yields 1 to 5 of its own item.
                        if (block == class_2246.field_10171) {
                            int count = 4 + RANDOM.nextInt(17);
                            extraDrop = new class_1799(class_1802.field_8601, count);
                        } else if (block == class_2246.field_10213) {
                            int count = 4 + RANDOM.nextInt(17);
                            extraDrop = new class_1799(class_1802.field_8155, count);
                        } else {
                            // 其他方块：1-5个
                            int count = 1 + RANDOM.nextInt(5);
                            extraDrop = new class_1799(block.method_8389(), count);
                        }
                    }
                    class_1542 itemEntity = new class_1542(
                            world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, extraDrop);
                    world.method_8649(itemEntity);
                }
                break;
            case "经验加成":
                // The broken block's method_36555() must be above zero. XP is max(1,
                // ceil(value/100)), so a value of 30 gives 1 and 150 gives 2.
                if (state.method_26204().method_36555() > 0 && value > 0) {
                    player.method_7255(Math.max(1, (int) Math.ceil(value / 100.0)));
                }
                break;
            case "精准采集":
                // This case and the next pass the tool to addEnchantmentSafe on every block broken
                // while the entry is present; "时运" uses the value cast to int as the level.
                if (value > 0) addEnchantmentSafe(world, tool, class_1893.field_9099, 1);
                break;
            case "时运":
                int level = (int) value;
                if (level > 0) addEnchantmentSafe(world, tool, class_1893.field_9130, level);
                break;
            case "挖掘速度":
                // Applies only to a class_3222. The duration is max(20, (int)(value/10 × 20)) and
                // the second number is min((int)(value/30), 5): a value of 45 gives 90 and 1, a
                // value of 5 gives 20 and 0.
                if (value > 0 && player instanceof class_3222 sp) {
                    int duration = (int)(value / 10.0 * 20);
                    sp.method_6092(new class_1293(class_1294.field_5917,
                            Math.max(20, duration), Math.min((int)(value / 30.0), 5), false, false, true));
                }
                break;
            case "连锁采集":
                if (RANDOM.nextDouble() * 100 < value) {
                    // One roll scans a cube of side 2r + 1 around the block, minus the centre, so
                    // radius 1 checks 26 positions and radius 2 checks 124. A position is broken
                    // only if it is not method_26215, its method_26214 value is at least 0, and
                    // tool.method_7951 accepts its state.
                    int radius = EQConfig.chainDigRadius;
                    for (int dx = -radius; dx <= radius; dx++)
                        for (int dy = -radius; dy <= radius; dy++)
                            for (int dz = -radius; dz <= radius; dz++) {
                                if (dx == 0 && dy == 0 && dz == 0) continue;
                                class_2338 targetPos = pos.method_10069(dx, dy, dz);
                                class_2680 targetState = world.method_8320(targetPos);
                                if (!targetState.method_26215() && targetState.method_26214(world, targetPos) >= 0
                                        && tool.method_7951(targetState)) {
                                    world.method_8651(targetPos, true, player);
                                }
                            }
                }
                break;
            case "自动熔炼":
                if (RANDOM.nextDouble() * 100 < value) {
                    class_2248 block = state.method_26204();
                    // Only blocks listed in getSmeltResult produce anything. The result is copied
                    // and given 1 to 3 items, clamped to method_7914 of the stack.
                    class_1799 smelted = getSmeltResult(block);
                    if (smelted != null && !smelted.method_7960()) {
                        int count = 1 + RANDOM.nextInt(3);
                        smelted = smelted.method_7972();
                        smelted.method_7939(Math.min(count, smelted.method_7914()));
                        class_1542 itemEntity = new class_1542(
                                world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, smelted);
                        world.method_8649(itemEntity);
                    }
                }
                break;
            case "收获":
                if (RANDOM.nextDouble() * 100 < value) {
                    // The count is 1 + nextInt(max(1, (int)(value/50))): any value below 100 gives
                    // 1, and 120 gives 1 or 2.
                    class_1799 drop = new class_1799(state.method_26204().method_8389(), 1 + RANDOM.nextInt(
                            Math.max(1, (int)(value / 50.0))));
                    class_1542 itemEntity = new class_1542(
                            world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, drop);
                    world.method_8649(itemEntity);
                }
                break;
        }
    }

    /**
     * Maps a fixed set of block constants to item constants by identity, with paired blocks
     * sharing a result and a final group of sixteen blocks sharing one item. Each call returns a
     * new stack, and any other block returns null, which the caller treats as no result.
     */
    private static class_1799 getSmeltResult(class_2248 block) {
        if (block == class_2246.field_10212 || block == class_2246.field_29027)
            return new class_1799(class_1802.field_8620);
        if (block == class_2246.field_10571 || block == class_2246.field_29026)
            return new class_1799(class_1802.field_8695);
        if (block == class_2246.field_27120 || block == class_2246.field_29221)
            return new class_1799(class_1802.field_27022);
        if (block == class_2246.field_22109) return new class_1799(class_1802.field_22021);
        if (block == class_2246.field_10102) return new class_1799(class_1802.field_8280);
        if (block == class_2246.field_10445) return new class_1799(class_1802.field_20391);
        if (block == class_2246.field_10460) return new class_1799(class_1802.field_8621);
        if (block == class_2246.field_10515) return new class_1799(class_1802.field_8729);
        if (block == class_2246.field_10029) return new class_1799(class_1802.field_8408);
        if (block == class_2246.field_10431 || block == class_2246.field_10511 || block == class_2246.field_10037
                || block == class_2246.field_10306 || block == class_2246.field_10533
                || block == class_2246.field_10010 || block == class_2246.field_37545
                || block == class_2246.field_42729 || block == class_2246.field_10519
                || block == class_2246.field_10366 || block == class_2246.field_10436
                || block == class_2246.field_10254 || block == class_2246.field_10622
                || block == class_2246.field_10244 || block == class_2246.field_37548
                || block == class_2246.field_42732)
            return new class_1799(class_1802.field_8665);
        return null;
    }

    private static void addEnchantmentSafe(class_1937 world, class_1799 stack,
                                           class_5321<class_1887> enchantment, int level) {
        // Levels of zero or below are ignored. The key is resolved through the server's registry
        // for class_7924.field_41265, whose get() throws if the key is absent, before method_7978
        // is called on the stack.
        if (level <= 0) return;
        class_2378<class_1887> enchReg =
                world.method_8503().method_30611().method_30530(class_7924.field_41265);
        stack.method_7978(enchReg.method_10223(enchantment.method_29177()).get(), level);
    }

    /**
     * Called for each entry of each armor piece on every damage event, before the dodge roll; ids
     * without a case are ignored.
     */
    private static void applyArmorEntry(class_3222 player, class_1282 source, QualityEntry entry) {
        double value = entry.getNumericValue();
        String id = entry.getId();
        switch (id) {
            case "火焰抗性":
                // Any of four damage-type keys triggers the effect. The projectile, explosion and
                // magic cases below follow the same pattern with other keys and second numbers 1,
                // 2 and 0.
                if (source.method_49708(class_8111.field_42337) || source.method_49708(class_8111.field_42335)
                        || source.method_49708(class_8111.field_42338) || source.method_49708(class_8111.field_42339))
                    player.method_6092(new class_1293(class_1294.field_5918, 100, 0));
                break;
            case "减伤":
                // reduce is value/100 × 4, so a value of 50 gives 2.0. method_6067 is only raised
                // when it is below reduce, and then to reduce capped at 30 percent of method_6063;
                // a higher existing value is left alone.
                float reduce = (float)(value / 100.0 * 4.0);
                if (reduce > 0 && player.method_6067() < reduce)
                    player.method_6073(Math.min(reduce, player.method_6063() * 0.3f));
                break;
            case "弹射物抗性":
                if (source.method_49708(class_8111.field_42321) || source.method_49708(class_8111.field_42322))
                    player.method_6092(new class_1293(class_1294.field_5907, 60, 1));
                break;
            case "爆炸抗性":
                if (source.method_49708(class_8111.field_42331) || source.method_49708(class_8111.field_42332))
                    player.method_6092(new class_1293(class_1294.field_5907, 60, 2));
                break;
            case "魔法抗性":
                if (source.method_49708(class_8111.field_42349) || source.method_49708(class_8111.field_42350)
                        || source.method_49708(class_8111.field_42351))
                    player.method_6092(new class_1293(class_1294.field_5907, 60, 0));
                break;
            case "冰霜护甲":
                // The attacker is slowed on a value/100 roll, and only when source.method_5529()
                // is a class_1309.
                if (source.method_5529() instanceof class_1309 attacker
                        && RANDOM.nextDouble() < value / 100.0)
                    attacker.method_6092(new class_1293(class_1294.field_5909, 60, 3));
                break;
            case "摔落保护":
                if (source.method_49708(class_8111.field_42345)) {
                    // Adds value/100 × 4 to method_6067, capped at method_6063, so a value of 25
                    // adds 1.0.
                    float reduction = (float)(value / 100.0);
                    if (reduction > 0) player.method_6073(Math.min(player.method_6067() + reduction * 4.0f, player.method_6063()));
                }
                break;
            case "伤害反射": // 反射回来的伤害（荆棘）不再反射
                if (source.method_5529() instanceof class_1309 attacker && !source.method_49708(class_8111.field_42330)) {
                    // The amount reflected is value/100 × 15 percent of the player's method_6063,
                    // not of the incoming damage, so a value of 20 with 20 gives 0.6.
                    float reflect = (float)(value / 100.0 * player.method_6063() * 0.15);
                    if (reflect > 0) attacker.method_64397(player.method_51469(),
                            player.method_48923().method_48818(player), reflect);
                }
                break;
        }
    }

    /**
     * Only called for a player that is blocking with a shield that has a quality. Chance cases
     * treat value as a percent, and ids without a case are ignored.
     */
    private static void applyShieldEntry(class_3222 player, class_1282 source,
                                         QualityEntry entry, class_1799 shield) {
        double value = entry.getNumericValue();
        String id = entry.getId();
        switch (id) {
            case "盾击伤害":
                if (source.method_5529() instanceof class_1309 attacker && player.method_6039()) {
                    // Deals the raw value as damage and pushes the attacker away from the player
                    // with horizontal length 0.5 and vertical 0.2.
                    float bashDmg = (float) value;
                    attacker.method_64397(player.method_51469(),
                            player.method_48923().method_48812(player), bashDmg);
                    class_243 kb = attacker.method_73189().method_1020(player.method_73189())
                            .method_1029().method_1021(0.5);
                    attacker.method_5762(kb.field_1352, 0.2, kb.field_1350);
                }
                break;
            case "盾反伤害":
                if (source.method_5529() instanceof class_1309 attacker && player.method_6039()
                        && RANDOM.nextDouble() < value / 100.0) {
                    // The damage reflected is 15 percent of the player's method_6063 whatever the
                    // hit was, so 20 gives 3.0.
                    float reflectDmg = (float)(player.method_6063() * 0.15);
                    attacker.method_64397(player.method_51469(),
                            player.method_48923().method_48818(player), reflectDmg);
                }
                break;
            case "格挡强度":
                if (player.method_6039()) {
                    // absorb is value/100 × 8, capped at 40 percent of method_6063, and the outer
                    // max never lowers the existing value; a value of 50 gives 4.0.
                    float absorb = (float)(value / 100.0 * 8.0);
                    player.method_6073(Math.max(player.method_6067(),
                            Math.min(absorb, player.method_6063() * 0.4f)));
                }
                break;
            case "格挡冷却缩减":
                if (player.method_6039())
                    player.method_6092(new class_1293(class_1294.field_5904, 40, 0));
                break;
            case "盾恢复":
                if (player.method_6039()) {
                    // Heals value/100 and lowers method_7919 by max(1, (int)(value/10)), stopping
                    // at 0, so a value of 25 heals 0.25 and repairs 2.
                    player.method_6025((float)(value / 100.0));
                    // 少量修复盾牌耐久
                    if (shield.method_7963()) {
                        int repair = Math.max(1, (int)(value / 10.0));
                        shield.method_7974(Math.max(0, shield.method_7919() - repair));
                    }
                }
                break;
            case "盾光环":
                if (player.method_6039()) {
                    // Other live class_3222 players within 6 get the effect with second number
                    // (int)(value/20), so values below 20 give 0.
                    for (class_3222 nearby : player.method_51469().method_8390(
                            class_3222.class, player.method_5829().method_1014(6.0),
                            p -> p != player && p.method_5805())) {
                        nearby.method_6092(new class_1293(class_1294.field_5907, 40,
                                (int)(value / 20.0)));
                    }
                }
                break;
            case "荆棘光环":
                // The attacker takes the raw value. Every other live class_1309 within 3 of the
                // player, other players included, takes 30 percent of it.
                if (source.method_5529() instanceof class_1309 attacker && player.method_6039()) {
                    attacker.method_64397(player.method_51469(),
                            player.method_48923().method_48818(player), (float) value);
                    for (class_1309 nearby : player.method_51469().method_8390(
                            class_1309.class, player.method_5829().method_1014(3.0),
                            e -> e != player && e.method_5805() && e != attacker)) {
                        nearby.method_64397(player.method_51469(),
                                player.method_48923().method_48818(player), (float)(value * 0.3));
                    }
                }
                break;
            case "生命链接":
                if (player.method_6039()) {
                    for (class_3222 nearby : player.method_51469().method_8390(
                            class_3222.class, player.method_5829().method_1014(4.0),
                            p -> p != player && p.method_5805())) {
                        // Each other player within 4 gets value/100 × 2 added to method_6067, with
                        // the result capped at 30 percent of that player's method_6063.
                        float shared = (float)(value / 100.0 * 2.0);
                        nearby.method_6073(Math.min(nearby.method_6067() + shared,
                                nearby.method_6063() * 0.3f));
                    }
                }
                break;
            case "格挡反击":
                if (source.method_5529() instanceof class_1309 attacker && player.method_6039()
                        && RANDOM.nextDouble() < value / 100.0) {
                    attacker.method_64397(player.method_51469(),
                            player.method_48923().method_48812(player), 8.0f);
                    class_243 kb = attacker.method_73189().method_1020(player.method_73189())
                            .method_1029().method_1021(1.2);
                    attacker.method_5762(kb.field_1352, 0.4, kb.field_1350);
                }
                break;
            case "魔法护盾":
                // Any of four damage-type keys triggers a flat 2.0 heal and an effect, whatever
                // the value.
                if ((source.method_49708(class_8111.field_42349) || source.method_49708(class_8111.field_42350)
                        || source.method_49708(class_8111.field_42351)
                        || source.method_49708(class_8111.field_42327)) && player.method_6039()) {
                    player.method_6025(2.0f);
                    player.method_6092(new class_1293(class_1294.field_5924, 40, 1));
                }
                break;
            case "弹反":
                // Needs one of two damage-type keys, a class_1309 attacker and a value-percent
                // roll, then deals a fixed 10.
                if ((source.method_49708(class_8111.field_42321)
                        || source.method_49708(class_8111.field_42322))
                        && player.method_6039() && source.method_5529() instanceof class_1309 attacker
                        && RANDOM.nextDouble() < value / 100.0) {
                    attacker.method_64397(player.method_51469(),
                            player.method_48923().method_48818(player), 10.0f);
                }
                break;
        }
    }

    /**
     * Effect ids on the shield add fixed reactions. "shield_reflect", "thorn_armor" and "反甲" all
     * send back 30 percent of amount, the value ALLOW_DAMAGE passed in.
     */
    private static void applyShieldEffects(class_3222 player, class_1282 source, float amount, class_1799 shield) {
        if (!player.method_6039()) return;
        for (String effectId : QualityData.getEffectIds(shield)) {
            switch (effectId) {
                case "shield_bash":
                    if (source.method_5529() instanceof class_1309 attacker) {
                        attacker.method_64397(player.method_51469(),
                                player.method_48923().method_48812(player), 5.0f);
                        class_243 kb = attacker.method_73189().method_1020(player.method_73189())
                                .method_1029().method_1021(0.4);
                        attacker.method_5762(kb.field_1352, 0.2, kb.field_1350);
                    }
                    break;
                case "shield_reflect":
                    if (source.method_5529() instanceof class_1309 attacker)
                        attacker.method_64397(player.method_51469(),
                                player.method_48923().method_48818(player), amount * 0.3f);
                    break;
                case "shield_thorn":
                    if (source.method_5529() instanceof class_1309 attacker)
                        attacker.method_64397(player.method_51469(),
                                player.method_48923().method_48818(player), player.method_6063() * 0.05f);
                    break;
                case "shield_fire":
                    if (source.method_5529() instanceof class_1309 attacker) attacker.method_5639(3.0f);
                    break;
                case "thorn_armor":
                case "反甲":
                    if (source.method_5529() instanceof class_1309 attacker)
                        attacker.method_64397(player.method_51469(),
                                player.method_48923().method_48818(player), amount * 0.3f);
                    break;
                case "shield_fortress":
                    break;
            }
        }
    }

    /**
     * Sums five attribute totals and a night-vision flag over every main entry and sub-entry in
     * all four armor slots, then writes each total as a named modifier, so each run replaces the
     * values set by the previous one.
     */
    private static void applyPersistentArmorBuffs(class_3222 player) {
        float totalHealthBonus = 0;
        float totalArmorBonus = 0;
        float totalSpeed = 0;
        float totalKnockbackResist = 0;
        float totalLuck = 0;
        boolean hasNightVision = false;

        for (class_1799 armor : armorItems(player)) {
            if (!QualityData.hasQuality(armor)) continue;
            // Main entries and their sub-entries both go through collectArmorBuff, in the same
            // order entriesWithSubEntries would give.
            for (QualityEntry entry : QualityData.getEntries(armor)) {
                float[] results = collectArmorBuff(entry, totalHealthBonus, totalArmorBonus,
                        totalSpeed, totalKnockbackResist, totalLuck);
                totalHealthBonus = results[0]; totalArmorBonus = results[1];
                totalSpeed = results[2]; totalKnockbackResist = results[3]; totalLuck = results[4];
                if (entry.getId().equals("夜视") && entry.getNumericValue() > 0) hasNightVision = true;

                for (QualityEntry sub : entry.getSubEntries()) {
                    float[] subResults = collectArmorBuff(sub, totalHealthBonus, totalArmorBonus,
                            totalSpeed, totalKnockbackResist, totalLuck);
                    totalHealthBonus = subResults[0]; totalArmorBonus = subResults[1];
                    totalSpeed = subResults[2]; totalKnockbackResist = subResults[3];
                    totalLuck = subResults[4];
                    if (sub.getId().equals("夜视") && sub.getNumericValue() > 0) hasNightVision = true;
                }
            }
        }

        // Health bonus
        float oldMaxHealth = (float) player.method_45325(class_5134.field_23716);
        applyAttributeModifier(player, class_5134.field_23716, "eq_health_bonus", totalHealthBonus);
        float newMaxHealth = (float) player.method_45325(class_5134.field_23716);
        // When the maximum rises, current health keeps its proportion: 10 of 20 becomes 15 of 30.
        // A fall leaves current health untouched here.
        if (newMaxHealth > oldMaxHealth + 0.01f) {
            float ratio = player.method_6032() / oldMaxHealth;
            player.method_6033(Math.min(newMaxHealth, ratio * newMaxHealth));
        }

        // Other attributes
        applyAttributeModifier(player, class_5134.field_23724, "eq_armor_bonus", totalArmorBonus);
        // The speed total is scaled by 0.001, so 50 becomes 0.05; knockback was already divided by
        // 100 in collectArmorBuff.
        applyAttributeModifier(player, class_5134.field_23719, "eq_speed_bonus", totalSpeed * 0.001f);
        applyAttributeModifier(player, class_5134.field_23718, "eq_kb_resist", totalKnockbackResist);
        applyAttributeModifier(player, class_5134.field_23726, "eq_luck_bonus", totalLuck);

        // One positive night-vision entry in any slot is enough, and the effect is reapplied on
        // every run while the flag holds.
        if (hasNightVision) {
            player.method_6092(new class_1293(class_1294.field_5925, 100, 0, false, false, true));
        }
    }

    /**
     * Adds one entry's value to the matching running total and returns all five in the order
     * health, armor, speed, knockback, luck; the caller must unpack them in that order. Knockback
     * is divided by 100 here, so 25 becomes 0.25.
     */
    private static float[] collectArmorBuff(QualityEntry entry,
                                            float totalHealthBonus, float totalArmorBonus,
                                            float totalSpeed, float totalKnockbackResist, float totalLuck) {
        double value = entry.getNumericValue();
        switch (entry.getId()) {
            case "生命值": totalHealthBonus += (float)value; break;
            case "护甲": totalArmorBonus += (float)value; break;
            case "速度": totalSpeed += (float)value; break;
            case "击退抗性": totalKnockbackResist += (float)(value / 100.0); break;
            case "幸运值": totalLuck += (float)value; break;
        }
        return new float[]{totalHealthBonus, totalArmorBonus, totalSpeed, totalKnockbackResist, totalLuck};
    }

    /**
     * Any modifier with this mod's id for the name is removed before adding, so reapplying
     * replaces rather than stacks. A value within 0.001 of zero adds nothing, which clears the
     * bonus once the gear that gave it is gone, and a missing attribute instance ends the call.
     */
    private static void applyAttributeModifier(class_3222 player,
                                               class_6880<class_1320> attribute,
                                               String name, float value) {
        class_1324 instance = player.method_5996(attribute);
        if (instance == null) return;
        class_2960 id = class_2960.method_60655(EQ.MOD_ID, name);
        if (instance.method_6199(id) != null) instance.method_6200(id);
        if (Math.abs(value) > 0.001)
            instance.method_26837(new class_1322(id, value, class_1322.class_1323.field_6328));
    }

    /**
     * Each effect id on the weapon runs once per hit, after the entries, with damage being the
     * final computed total.
     */
    private static void applyWeaponEffects(class_1657 player, class_1309 target,
                                           class_1799 weapon, double damage) {
        for (String effectId : QualityData.getEffectIds(weapon)) {
            switch (effectId) {
                case "crushing":
                    // Makes the same +5 change to method_7919 on each damageable armor piece as
                    // the armor-break entry, but on every hit, with no roll.
                    for (class_1799 armor : armorItems(target)) {
                        if (!armor.method_7960() && armor.method_7963())
                            armor.method_7974(armor.method_7919() + 5);
                    }
                    break;
                case "elemental_shaman":
                    // A 10 percent roll, then one of three effects chosen uniformly by nextInt(3).
                    if (RANDOM.nextDouble() < 0.1) {
                        switch (RANDOM.nextInt(3)) {
                            case 0: target.method_5639(5.0f); break;
                            case 1: target.method_6092(new class_1293(class_1294.field_5899, 60, 0)); break;
                            case 2: target.method_6092(new class_1293(class_1294.field_5909, 60, 1)); break;
                        }
                    }
                    break;
                case "berserker":
                    player.method_6092(new class_1293(class_1294.field_5904, 60, 0));
                    break;
                case "vampire":
                    player.method_6025((float)(damage * 0.1));
                    break;
                case "light_weapon":
                    player.method_6092(new class_1293(class_1294.field_5904, 60, 0));
                    break;
                case "night_bringer":
                    if (RANDOM.nextDouble() < 0.1) target.method_6092(new class_1293(class_1294.field_5919, 60, 0));
                    break;
                case "home_run":
                    if (RANDOM.nextDouble() < 0.2) {
                        // A 20 percent chance of a push away from the player with horizontal
                        // length 3.0 and vertical 0.5.
                        class_243 kb = target.method_73189().method_1020(player.method_73189()).method_1029().method_1021(3.0);
                        target.method_5762(kb.field_1352, 0.5, kb.field_1350);
                    }
                    break;
                case "sweep":
                    // Hits every other live class_1309 in the target's box grown by 3, with no
                    // distance test, for 40 percent of damage.
                    for (class_1309 nearby : target.method_73183().method_8390(
                            class_1309.class, target.method_5829().method_1014(3.0),
                            e -> e != target && e != player && e.method_5805())) {
                        nearby.method_64397((class_3218) player.method_73183(),
                                player.method_48923().method_48802(player), (float)(damage * 0.4));
                    }
                    break;
                case "executioner":
                    // Needs both a 5 percent roll and the target below 20 percent of method_6063,
                    // then deals 9999 directly.
                    if (RANDOM.nextDouble() < 0.05 && target.method_6032() < target.method_6063() * 0.2f)
                        target.method_64397((class_3218) player.method_73183(),
                                player.method_48923().method_48802(player), 9999.0f);
                    break;
                case "blaster":
                    if (RANDOM.nextDouble() < 0.1) {
                        // A 10 percent chance to call method_8537 at the target's position with a
                        // null first argument, 1.5 and class_1937.class_7867.field_40888.
                        target.method_73183().method_8537(null, target.method_23317(), target.method_23318(), target.method_23321(),
                                1.5f, false, class_1937.class_7867.field_40888);
                    }
                    break;
                case "combo":
                    if (RANDOM.nextDouble() < 0.1)
                        target.method_64397((class_3218) player.method_73183(),
                                player.method_48923().method_48802(player), (float)(damage * 0.5));
                    break;
            }
        }
    }

    /**
     * Runs each armor piece's effect ids on every damage event, before entries, shields and dodge.
     * These ids react on every hit or at a fixed chance, not by an entry value.
     */
    private static void applyArmorEffectsOnDamage(class_3222 player, class_1282 source, float amount) {
        for (class_1799 armor : armorItems(player)) {
            if (!QualityData.hasQuality(armor)) continue;
            for (String effectId : QualityData.getEffectIds(armor)) {
                switch (effectId) {
                    case "regeneration":
                        player.method_6092(new class_1293(class_1294.field_5924, 60, 0));
                        break;
                    case "fire_walker":
                        player.method_6092(new class_1293(class_1294.field_5918, 60, 0));
                        break;
                    case "calm_mind":
                        // 清除负面状态
                        player.method_6016(class_1294.field_5899);
                        // Six effect keys are removed on every hit taken while this id is worn.
                        player.method_6016(class_1294.field_5920);
                        player.method_6016(class_1294.field_5909);
                        player.method_6016(class_1294.field_5911);
                        player.method_6016(class_1294.field_5916);
                        player.method_6016(class_1294.field_5919);
                        break;
                    case "scavenger":
                        if (source.method_5529() instanceof class_1309 attacker && RANDOM.nextDouble() < 0.3)
                            attacker.method_6092(new class_1293(class_1294.field_5916, 60, 0));
                        break;
                    case "unstable":
                        if (RANDOM.nextDouble() < 0.1 && source.method_5529() instanceof class_1309 attacker)
                            player.method_51469().method_8537(null, attacker.method_23317(), attacker.method_23318(),
                                    attacker.method_23321(), 1.0f, false, class_1937.class_7867.field_40888);
                        break;
                    case "ender_shift":
                        // A 30 percent chance to move the player with method_6082 to a random
                        // point 3 to 8 away at the same Y; angle 0 and distance 5 moves x by +5.
                        if (RANDOM.nextDouble() < 0.3) {
                            double angle = RANDOM.nextDouble() * Math.PI * 2;
                            double dist = 3.0 + RANDOM.nextDouble() * 5.0;
                            player.method_6082(player.method_23317() + Math.cos(angle) * dist,
                                    player.method_23318(), player.method_23321() + Math.sin(angle) * dist, false);
                        }
                        break;
                    case "water_coat":
                        if (source.method_5529() instanceof class_1309 attacker && RANDOM.nextDouble() < 0.3)
                            attacker.method_6092(new class_1293(class_1294.field_5909, 60, 2));
                        break;
                    case "fire_coat":
                        if (source.method_5529() instanceof class_1309 attacker && RANDOM.nextDouble() < 0.3)
                            attacker.method_5639(5.0f);
                        break;
                }
            }
        }
    }

    // ===== 工具方法 =====
    /** 物品的词条，每个主词条后紧跟它的子词条 */
    private static List<QualityEntry> entriesWithSubEntries(class_1799 stack) {
        // Flattens one level only, so sub-entries of sub-entries are not included. The list is
        // freshly built, so later changes to the stack's entries do not alter it.
        List<QualityEntry> entries = new ArrayList<>();
        for (var e : QualityData.getEntries(stack)) {
            entries.add(e);
            entries.addAll(e.getSubEntries());
        }
        return entries;
    }

    /**
     * Returns the four slot stacks in a fixed order as an unmodifiable List.of. List.of throws on
     * a null element, so this relies on method_6118 never returning null.
     */
    private static List<class_1799> armorItems(class_1309 e) {
        return List.of(
                e.method_6118(class_1304.field_6169),
                e.method_6118(class_1304.field_6174),
                e.method_6118(class_1304.field_6172),
                e.method_6118(class_1304.field_6166)
        );
    }

}
