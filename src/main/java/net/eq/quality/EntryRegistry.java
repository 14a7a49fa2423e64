/*
 * Defines the catalogue of item bonus entries (id, display name, value type, bounds, rounding
 * step, category), a color-threshold table for them, and the random rules that turn an item's
 * quality level into entries and values. Their inputs and outputs line up: getRandomEntryCount
 * yields a count for a QualityLevel, getEntriesForItem a candidate pool for a stack, rollColorTier
 * a tier, generateValueForTier a number for that tier, and formatEntryValue its display string.
 * Coloring works the other way: getEntryColorByValue and isRainbowTier read a numeric value back
 * against the same thresholds. The table is filled once in the static initializer and keyed by
 * both id and display name, so either key finds the same bounds.
 */
package net.eq.quality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1787;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_1835;
import net.minecraft.class_3489;
import net.minecraft.class_9334;

/**
 * Central registry of all quality entry types.
 */
public class EntryRegistry {

    /**
     * Selects the display format in generateRandomValue and formatEntryValue: PERCENTAGE gets one
     * decimal plus a % sign, INTEGER is rounded to a whole number, and FLAT gets one decimal.
     */
    public enum EntryType { PERCENTAGE, FLAT, INTEGER }

    /**
     * Stored on each EntryDef; getEntriesForItem builds its pools from explicit constant lists and
     * does not read this value.
     */
    public enum EntryCategory {
        WEAPON,      // may apply to swords/axes
        TOOL,        // may apply to tools
        ARMOR,       // may apply to armor
        RANGED,      // may apply to bows and crossbows
        SHIELD,      // may apply to shields
        GENERAL      // may apply to any item
    }

    /**
     * minVal and maxVal bound every value generateValueForTier returns, and step is the rounding
     * granularity, where a step of zero or less skips rounding.
     */
    public record EntryDef(
        String id,
        String displayName,
        EntryType type,
        double minVal,
        double maxVal,
        double step,
        EntryCategory category
    ) {
        /**
         * Draws uniformly, snaps to the nearest multiple of step, then formats by type. Example
         * for CRIT_CHANCE (1 to 100, step 0.1): a draw of 0.5 gives 50.5, formatted as "50.5%".
         * For FORTUNE (1 to 10, step 1) a draw of 0.95 gives 9.55, rounded to 10.
         */
        public String generateRandomValue(Random random) {
            double range = maxVal - minVal;
            // nextDouble is in [0, 1), so before rounding val is at least minVal and below maxVal;
            // maxVal is reached only through rounding.
            double val = minVal + random.nextDouble() * range;
            // Round to step
            if (step > 0) {
                // Dividing, rounding and multiplying back can leave floating-point noise in the
                // last digits; the one-decimal formats below hide it.
                val = Math.round(val / step) * step;
            }
            if (type == EntryType.PERCENTAGE) return String.format("%.1f%%", val);
            // Rounds again before the int cast so a value like 2.9999999 becomes 3 rather than
            // being truncated to 2.
            if (type == EntryType.INTEGER) return String.valueOf((int) Math.round(val));
            return String.format("%.1f", val);
        }

        /**
         * Reverses the display formats: removes every % sign and surrounding whitespace, so
         * "50.5%" reads back as 50.5. Text that does not parse yields 0.0 instead of throwing; a
         * null argument throws NullPointerException from replace.
         */
        public double numericValue(String displayValue) {
            String v = displayValue.replace("%", "").trim();
            try { return Double.parseDouble(v); }
            catch (NumberFormatException e) { return 0.0; }
        }

        /**
         * Whether this entry uses the health-style color scale.
         * (thresholds: 3, 5, 7, 9, 13, 30)
         * Covers health_bonus / 生命值.
         */
        public boolean isHealthEntry() {
            // Accepts either the id or the display name, the same two keys the color table is
            // registered under.
            return id.equals("health_bonus") || displayName.equals("生命值");
        }

        /**
         * Whether this entry uses the luck-style color scale.
         * (thresholds: 15, 25, 35, 55, 75, 110)
         */
        public boolean isLuckEntry() {
            // Same dual-key match as isHealthEntry; generateValueForTier tests it only after the
            // health test fails.
            return id.equals("luck") || displayName.equals("幸运值");
        }
    }

    // ========== Weapon Common Entries (sword + axe) ==========
    public static final EntryDef CRIT_CHANCE = new EntryDef("crit_chance", "暴击率", EntryType.PERCENTAGE, 1.0, 100.0, 0.1, EntryCategory.WEAPON);
    /**
     * The maximum lies far above the top color threshold, so the rainbow range exceeds 1000 and
     * generateValueForTier draws it with the power curve.
     */
    public static final EntryDef CRIT_DAMAGE = new EntryDef("crit_damage", "暴击伤害", EntryType.PERCENTAGE, 50.0, 500000.0, 0.1, EntryCategory.WEAPON);
    /**
     * Thresholds for this entry are in the hundreds of thousands, and its rainbow range runs from
     * 900000 to 10000000.
     */
    public static final EntryDef WEAPON_DAMAGE = new EntryDef("weapon_damage", "武器伤害", EntryType.FLAT, 0.5, 10000000.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef ATTACK_SPEED = new EntryDef("attack_speed", "攻击速度", EntryType.PERCENTAGE, 1.0, 100.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef LIFE_STEAL = new EntryDef("life_steal", "生命偷取", EntryType.PERCENTAGE, 1.0, 50.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef SWEEP_RANGE = new EntryDef("sweep_range", "横扫范围", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.WEAPON);

    // ========== Weapon Special Entries ==========
    public static final EntryDef IGNITE_CHANCE = new EntryDef("ignite_chance", "点燃几率", EntryType.PERCENTAGE, 1.0, 50.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef WITHER_CHANCE = new EntryDef("wither_chance", "凋零几率", EntryType.PERCENTAGE, 1.0, 30.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef POISON_CHANCE = new EntryDef("poison_chance", "中毒几率", EntryType.PERCENTAGE, 1.0, 40.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef KNOCKBACK = new EntryDef("knockback", "击退", EntryType.PERCENTAGE, 1.0, 100.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef ARMOR_PENETRATION = new EntryDef("armor_penetration", "穿甲", EntryType.PERCENTAGE, 1.0, 100.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef FREEZE_CHANCE = new EntryDef("freeze_chance", "冰冻几率", EntryType.PERCENTAGE, 1.0, 50.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef LIGHTNING_CHANCE = new EntryDef("lightning_chance", "雷电几率", EntryType.PERCENTAGE, 1.0, 30.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef XP_STEAL = new EntryDef("xp_steal", "经验掠夺", EntryType.PERCENTAGE, 5.0, 300.0, 0.1, EntryCategory.WEAPON);
    public static final EntryDef EXECUTE = new EntryDef("execute", "斩杀", EntryType.PERCENTAGE, 1.0, 20.0, 0.1, EntryCategory.WEAPON);

    // ========== Tool Entries (axes, pickaxes, etc.) ==========
    public static final EntryDef DROP_RATE = new EntryDef("drop_rate", "产出率", EntryType.PERCENTAGE, 10.0, 500.0, 0.1, EntryCategory.TOOL);
    public static final EntryDef MINING_SPEED = new EntryDef("mining_speed", "挖掘速度", EntryType.PERCENTAGE, 5.0, 200.0, 0.1, EntryCategory.TOOL);
    /**
     * INTEGER with step 1, so generated values are whole numbers and display without decimals.
     */
    public static final EntryDef FORTUNE = new EntryDef("fortune", "时运", EntryType.INTEGER, 1.0, 10.0, 1.0, EntryCategory.TOOL);
    /**
     * Range 0 to 1 with step 1, so generateRandomValue gives 0 or 1. It has no color-table row, so
     * generateValueForTier uses the generic ranges (all at least 1) and the clamp pins the result
     * to 1 for every tier. Coloring is fixed at blue and it is never rainbow.
     */
    public static final EntryDef SILK_TOUCH = new EntryDef("silk_touch", "精准采集", EntryType.INTEGER, 0.0, 1.0, 1.0, EntryCategory.TOOL);
    public static final EntryDef CHAIN_DIG = new EntryDef("chain_dig", "连锁采集", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.TOOL);

    // ========== Armor Entries ==========
    public static final EntryDef ARMOR_BONUS = new EntryDef("armor_bonus", "护甲", EntryType.FLAT, 0.5, 50.0, 0.1, EntryCategory.ARMOR);
    /**
     * isHealthEntry sends this entry to its own tier ranges in generateValueForTier even though it
     * also has a color-table row.
     */
    public static final EntryDef HEALTH_BONUS = new EntryDef("health_bonus", "生命值", EntryType.FLAT, 1.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef MOVE_SPEED = new EntryDef("move_speed", "速度", EntryType.PERCENTAGE, 1.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef KNOCKBACK_RESIST = new EntryDef("knockback_resist", "击退抗性", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef THORNS = new EntryDef("thorns", "伤害反射", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef FALL_RESIST = new EntryDef("fall_resist", "摔落保护", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef FIRE_RESIST = new EntryDef("fire_resist", "火焰抗性", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef PROJECTILE_RESIST = new EntryDef("projectile_resist", "弹射物抗性", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef DODGE = new EntryDef("dodge", "闪避", EntryType.PERCENTAGE, 1.0, 50.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef BLAST_RESIST = new EntryDef("blast_resist", "爆炸抗性", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef MAGIC_RESIST = new EntryDef("magic_resist", "魔法抗性", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef DAMAGE_REDUCTION = new EntryDef("damage_reduction", "减伤", EntryType.PERCENTAGE, 1.0, 80.0, 0.1, EntryCategory.ARMOR);
    public static final EntryDef FROST_ARMOR = new EntryDef("frost_armor", "冰霜护甲", EntryType.PERCENTAGE, 5.0, 50.0, 0.1, EntryCategory.ARMOR);
    /**
     * Same 0-to-1 shape as SILK_TOUCH, so generateValueForTier also returns 1 for every tier; its
     * color is fixed at gold and it is never rainbow.
     */
    public static final EntryDef NIGHT_VISION = new EntryDef("night_vision", "夜视", EntryType.INTEGER, 0.0, 1.0, 1.0, EntryCategory.ARMOR);

    // ========== Bow/Crossbow (Ranged) Entries ==========
    public static final EntryDef ARROW_DAMAGE = new EntryDef("arrow_damage", "弓箭伤害", EntryType.FLAT, 1.0, 50.0, 0.1, EntryCategory.RANGED);
    public static final EntryDef DRAW_SPEED = new EntryDef("draw_speed", "拉弓速度", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.RANGED);
    public static final EntryDef ARROW_SPEED = new EntryDef("arrow_speed", "箭矢速度", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.RANGED);
    public static final EntryDef MULTI_SHOT = new EntryDef("multi_shot", "多重射击", EntryType.INTEGER, 1.0, 5.0, 1.0, EntryCategory.RANGED);
    public static final EntryDef PIERCING = new EntryDef("piercing", "穿透", EntryType.INTEGER, 1.0, 10.0, 1.0, EntryCategory.RANGED);

    // ========== Ranged shared Entries ==========
    public static final EntryDef INCENDIARY = new EntryDef("incendiary", "燃烧箭", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.RANGED);
    public static final EntryDef SLOW_ARROW = new EntryDef("slow_arrow", "减速箭", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.RANGED);

    // ========== Shield Entries ==========
    public static final EntryDef SHIELD_BLOCK = new EntryDef("shield_block", "格挡强度", EntryType.PERCENTAGE, 5.0, 80.0, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_BASH = new EntryDef("shield_bash", "盾击伤害", EntryType.FLAT, 1.0, 30.0, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_COOLDOWN = new EntryDef("shield_cooldown", "格挡冷却缩减", EntryType.PERCENTAGE, 5.0, 80.0, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_REFLECT = new EntryDef("shield_reflect", "盾反伤害", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_RECOVERY = new EntryDef("shield_recovery", "盾恢复", EntryType.PERCENTAGE, 5.0, 100.0, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_AURA = new EntryDef("shield_aura", "盾光环", EntryType.PERCENTAGE, 5.0, 80.0, 0.1, EntryCategory.SHIELD);

    // ========== General Entries (any item) ==========
    public static final EntryDef XP_BONUS = new EntryDef("xp_bonus", "经验加成", EntryType.PERCENTAGE, 5.0, 500.0, 0.1, EntryCategory.GENERAL);
    public static final EntryDef DURABILITY_BONUS = new EntryDef("durability_bonus", "耐久度", EntryType.PERCENTAGE, 5.0, 500.0, 0.1, EntryCategory.GENERAL);
    /**
     * Also appended to every pool as a general entry; isLuckEntry gives it its own tier ranges.
     */
    public static final EntryDef LUCK = new EntryDef("luck", "幸运值", EntryType.INTEGER, 1.0, 200.0, 1.0, EntryCategory.GENERAL);

    // ========== Entry Color Configuration ==========
    // Maps entry id/name -> double[6] with 6 thresholds: white, green, blue, purple, gold, red
    // Rainbow: value >= red threshold (special overflow tier)
    private static final Map<String, double[]> ENTRY_COLOR_TABLE = new HashMap<>();

    static {
        // Percentage entries: 20% | 40% | 55% | 70% | 85% | 97% | rainbow(>=97%)
        setBounds("crit_chance",       "暴击率",    20,    40,    55,    70,    85,    97);
        // Each call registers six ascending cutoffs: a value below the first is white, each later
        // cutoff opens the next color, and a value at or above the last is rainbow.
        setBounds("crit_damage",       "暴击伤害",  30,    60,    90,    120,   150,   180);
        // Cutoffs are in the entry's own units, so weapon_damage must reach 150000 to leave white.
        setBounds("weapon_damage",     "武器伤害",  150000,350000,550000,700000,825000,900000);
        setBounds("attack_speed",      "攻击速度",  20,    40,    55,    70,    85,    97);
        setBounds("life_steal",        "生命偷取",  20,    40,    55,    70,    85,    97);
        setBounds("sweep_range",       "横扫范围",  22,    40,    55,    70,    85,    97);
        setBounds("ignite_chance",     "点燃几率",  20,    40,    55,    70,    85,    97);
        setBounds("wither_chance",     "凋零几率",  20,    40,    55,    70,    85,    97);
        setBounds("poison_chance",     "中毒几率",  20,    40,    55,    70,    85,    97);
        setBounds("knockback",         "击退",      20,    40,    55,    70,    85,    97);
        setBounds("armor_penetration", "穿甲",      20,    40,    55,    70,    85,    97);
        setBounds("freeze_chance",     "冰冻几率",  20,    40,    55,    70,    85,    97);
        setBounds("lightning_chance",  "雷电几率",  20,    40,    55,    70,    85,    97);
        setBounds("xp_steal",          "经验掠夺",  40,    80,    130,   190,   240,   280);
        setBounds("execute",           "斩杀",      20,    40,    55,    70,    85,    97);
        setBounds("drop_rate",         "产出率",    90,    160,   240,   320,   400,   470);
        setBounds("mining_speed",      "挖掘速度",  35,    65,    100,   140,   170,   190);
        setBounds("fortune",           "时运",      2,     4,     6,     8,     9,     10);
        setBounds("chain_dig",         "连锁采集",  22,    40,    55,    70,    85,    97);
        setBounds("armor_bonus",       "护甲",      8,     16,    24,    32,    40,    47);
        // Same six values as getHealthColor, so both coloring paths agree for health_bonus.
        setBounds("health_bonus",      "生命值",     3,     5,     7,     9,     13,    30);
        setBounds("move_speed",        "速度",      20,    40,    55,    70,    85,    97);
        setBounds("knockback_resist",  "击退抗性",  22,    40,    55,    70,    85,    97);
        setBounds("thorns",            "伤害反射",  22,    40,    55,    70,    85,    97);
        setBounds("fall_resist",       "摔落保护",  22,    40,    55,    70,    85,    97);
        setBounds("fire_resist",       "火焰抗性",  22,    40,    55,    70,    85,    97);
        setBounds("projectile_resist", "弹射物抗性",22,    40,    55,    70,    85,    97);
        setBounds("dodge",             "闪避",      20,    40,    55,    70,    85,    97);
        setBounds("blast_resist",      "爆炸抗性",  22,    40,    55,    70,    85,    97);
        setBounds("magic_resist",      "魔法抗性",  22,    40,    55,    70,    85,    97);
        setBounds("damage_reduction",  "减伤",      20,    40,    55,    70,    85,    97);
        setBounds("frost_armor",       "冰霜护甲",  22,    40,    55,    70,    85,    97);
        setBounds("arrow_damage",      "弓箭伤害",  8,     16,    24,    32,    40,    47);
        setBounds("draw_speed",        "拉弓速度",  22,    40,    55,    70,    85,    97);
        setBounds("arrow_speed",       "箭矢速度",  22,    40,    55,    70,    85,    97);
        setBounds("multi_shot",        "多重射击",  2,     3,     4,     4.5,   4.7,   4.9);
        setBounds("piercing",          "穿透",      2,     4,     6,     8,     9,     10);
        setBounds("incendiary",        "燃烧箭",    22,    40,    55,    70,    85,    97);
        setBounds("slow_arrow",        "减速箭",    22,    40,    55,    70,    85,    97);
        setBounds("shield_block",      "格挡强度",  22,    40,    55,    70,    85,    97);
        setBounds("shield_bash",       "盾击伤害",  5,     10,    15,    20,    25,    29);
        setBounds("shield_cooldown",   "格挡冷却缩减",22,  40,    55,    70,    85,    97);
        setBounds("shield_reflect",    "盾反伤害",  22,    40,    55,    70,    85,    97);
        setBounds("shield_recovery",   "盾恢复",    22,    40,    55,    70,    85,    97);
        setBounds("shield_aura",       "盾光环",    22,    40,    55,    70,    85,    97);
        setBounds("xp_bonus",          "经验加成",  90,    160,   240,   320,   400,   470);
        setBounds("durability_bonus",  "耐久度",    90,    160,   240,   320,   400,   470);
        // Same six values as getLuckColor, so both coloring paths agree for luck.
        setBounds("luck",              "幸运值",    15,    25,    35,    55,    75,    110);
    }

    /** Register bounds using both id and display name as keys */
    private static void setBounds(String id, String name,
            double white, double green, double blue, double purple, double gold, double red) {
        // One array is shared by both keys, so the id and the display name resolve to identical
        // bounds; calling again with a key already present replaces the array for that key.
        double[] arr = {white, green, blue, purple, gold, red};
        ENTRY_COLOR_TABLE.put(id, arr);
        ENTRY_COLOR_TABLE.put(name, arr);
    }

    /**
     * Get color bounds for an entry.
     * @return double[6] in order: white, green, blue, purple, gold, red. Rainbow at >= red. null if unknown.
     */
    public static double[] getColorBounds(String id) {
        // Returns the shared array itself, not a copy, so writing into it changes coloring for
        // both keys; keys never registered give null.
        return ENTRY_COLOR_TABLE.get(id);
    }

    public static int getEntryColor(QualityEntry entry) {
        // Passes only the entry's id and numeric value on; both the id and the display name work
        // as keys.
        return getEntryColorByValue(entry.getId(), entry.getNumericValue());
    }

    /** Map ColorTier to RGB hex value */
    public static int colorTierToRgb(ColorTier tier) {
        // The switch expression covers all seven tiers, so no default is needed and a new tier
        // would fail to compile here; the values match the literals returned by
        // getEntryColorByValue, getHealthColor and getLuckColor.
        return switch (tier) {
            case WHITE   -> 0xFFFFFF;
            case GREEN   -> 0x55FF55;
            case BLUE    -> 0x5555FF;
            case PURPLE  -> 0xAA00AA;
            case GOLD    -> 0xFFAA00;
            case RED     -> 0xFF5555;
            case RAINBOW -> 0xFF55FF;
        };
    }

    /**
     * Whether the given entry/value is rainbow tier (value >= red threshold).
     * Night vision and silk touch always return false.
     */
    public static boolean isRainbowTier(QualityEntry entry) {
        String id = entry.getId();
        double value = entry.getNumericValue();

        // Night vision and silk touch never special color
        if (id.equals("夜视") || id.equals("night_vision")
                || id.equals("精准采集") || id.equals("silk_touch")) return false;

        // The table lookup runs first; health_bonus and luck are registered in the table under
        // both keys, so their rainbow cutoffs of 30 and 110 come from this line.
        double[] b = ENTRY_COLOR_TABLE.get(id);
        if (b != null) return value >= b[5]; // red threshold = rainbow

        // health_bonus uses rainbow at >= 30, luck at >= 110
        if (id.equals("生命值") || id.equals("health_bonus")) return value >= 30;
        if (id.equals("幸运值") || id.equals("luck")) return value >= 110;

        // Matches the 50 cutoff of the fallback scale in getEntryColorByValue.
        return value >= 50; // fallback for unknown entries
    }

    /**
     * Walks the thresholds in ascending order and returns the color of the first one the value is
     * below. Example for crit_chance (20, 40, 55, 70, 85, 97): 60 is not below 20, 40 or 55 but is
     * below 70, so the result is 0xAA00AA, purple; exactly 97 gives rainbow.
     */
    public static int getEntryColorByValue(String id, double value) {
        // Night vision always golden
        if (id.equals("夜视") || id.equals("night_vision")) return 0xFFAA00;

        // Silk touch always blue
        if (id.equals("精准采集") || id.equals("silk_touch")) return 0x5555FF;

        double[] b = ENTRY_COLOR_TABLE.get(id);
        if (b == null) {
            // Fallback thresholds for entries without a configured table
            if (value < 12) return 0xFFFFFF;
            if (value < 16) return 0x55FF55;
            if (value < 19) return 0x5555FF;
            if (value < 25) return 0xAA00AA;
            if (value < 30) return 0xFFAA00;
            if (value < 50) return 0xFF5555;
            return 0xFF55FF;
        }

        // Comparisons are strict, so a value equal to a threshold belongs to the higher tier.
        if (value < b[0]) return 0xFFFFFF;
        if (value < b[1]) return 0x55FF55;
        if (value < b[2]) return 0x5555FF;
        if (value < b[3]) return 0xAA00AA;
        if (value < b[4]) return 0xFFAA00;
        if (value < b[5]) return 0xFF5555;
        return 0xFF55FF; // rainbow
    }

    /**
     * Fixed-scale copy of the health_bonus row with the same boundary rule: 8.9 is purple, 9 is
     * gold, 30 is rainbow.
     */
    public static int getHealthColor(double value) {
        if (value < 3) return 0xFFFFFF;
        if (value < 5) return 0x55FF55;
        if (value < 7) return 0x5555FF;
        if (value < 9) return 0xAA00AA;
        if (value < 13) return 0xFFAA00;
        if (value < 30) return 0xFF5555;
        return 0xFF55FF;
    }

    /**
     * Fixed-scale copy of the luck row: 54 is purple, 55 gold, 110 rainbow.
     */
    public static int getLuckColor(double value) {
        if (value < 15) return 0xFFFFFF;
        if (value < 25) return 0x55FF55;
        if (value < 35) return 0x5555FF;
        if (value < 55) return 0xAA00AA;
        if (value < 75) return 0xFFAA00;
        if (value < 110) return 0xFF5555;
        return 0xFF55FF;
    }

    /**
     * Draws one number in [0, 100) and walks ascending cumulative cutoffs, so each band's width is
     * its chance in percent. Example for FINE: 5% get 0 entries, 15% (5 to 20) get 1 and the
     * remaining 80% get 2. The count is not limited here by the size of any item's pool.
     */
    public static int getRandomEntryCount(QualityLevel quality, Random random) {
        double roll = random.nextDouble() * 100;
        return switch (quality) {
            // Returns 0 without using the roll.
            case INFERIOR   -> 0;  // 无词条
            case COMMON     -> roll < 80 ? 1 : 0;  // 1词条
            case FINE -> {
                if (roll < 5) yield 0;
                if (roll < 20) yield 1;
                yield 2;
            }
            case EXCELLENT -> {
                if (roll < 3) yield 0;
                if (roll < 10) yield 1;
                if (roll < 40) yield 2;
                yield 3;
            }
            // EPIC: 1.5% none, 5.5% one, 13% two, 18% three, 22% four and 40% the cap of five.
            case EPIC -> {
                if (roll < 1.5) yield 0;
                if (roll < 7) yield 1;
                if (roll < 20) yield 2;
                if (roll < 38) yield 3;
                if (roll < 60) yield 4;
                yield 5;  // 5 cap
            }
            // LEGENDARY: the widest band, 65 to 100, gives the cap of seven 35% of the time.
            case LEGENDARY -> {
                if (roll < 1) yield 0;
                if (roll < 4) yield 1;
                if (roll < 10) yield 2;
                if (roll < 18) yield 3;
                if (roll < 28) yield 4;
                if (roll < 40) yield 5;
                if (roll < 65) yield 6;
                yield 7;  // 7 cap
            }
            // MYTHIC: 0.1% get none and 36% reach the cap of ten.
            case MYTHIC -> {
                if (roll < 0.1) yield 0;
                if (roll < 2) yield 1;
                if (roll < 4) yield 2;
                if (roll < 8) yield 3;
                if (roll < 13) yield 4;
                if (roll < 19) yield 5;
                if (roll < 26) yield 6;
                if (roll < 34) yield 7;
                if (roll < 44) yield 8;
                if (roll < 64) yield 9;
                yield 10; // 10 cap
            }
            // GENESIS: 0.01% get none and 35% reach the cap of twelve.
            case GENESIS -> {
                if (roll < 0.01) yield 0;
                if (roll < 0.5) yield 1;
                if (roll < 1) yield 2;
                if (roll < 2) yield 3;
                if (roll < 4) yield 4;
                if (roll < 7) yield 5;
                if (roll < 11) yield 6;
                if (roll < 16) yield 7;
                if (roll < 23) yield 8;
                if (roll < 33) yield 9;
                if (roll < 45) yield 10;
                if (roll < 65) yield 11;
                yield 12; // 12 cap
            }
            // Any QualityLevel constant not listed above gets no entries.
            default -> 0;
        };
    }

    // ========== Value Tier System ==========

    /**
     * 数值档位体系 — 白色到彩虹共7档。
     */
    public enum ColorTier {
        /**
         * Declaration order matters: generateValueForTier indexes the six-entry bounds arrays with
         * ordinal(), WHITE being 0 and RAINBOW 6.
         */
        WHITE, GREEN, BLUE, PURPLE, GOLD, RED, RAINBOW
    }

    /**
     * 概率掷骰 — 每次roll都独立判定，与前面roll无关。
     * 各品质概率分布决定了"白词条伴随金词条"这种组合的出现概率。
     *
     * @param quality 物品品质（决定概率分布）
     * @param random 随机数生成器
     * @return 概率选出的档位
     */
    public static ColorTier rollColorTier(QualityLevel quality, Random random) {
        // Same cumulative-band scheme as getRandomEntryCount, and each call is independent, so one
        // item's entries can mix tiers. Example for COMMON: 25% white, 20% green, 18% blue, 15%
        // purple, 12% gold, 9.99% red and 0.01% rainbow.
        double roll = random.nextDouble() * 100;
        return switch (quality) {
            // 劣质: 无词条，不处理
            case INFERIOR -> ColorTier.WHITE; // fallback
            case COMMON -> {
                if (roll < 25)   yield ColorTier.WHITE;
                if (roll < 45)   yield ColorTier.GREEN;
                if (roll < 63)   yield ColorTier.BLUE;
                if (roll < 78)   yield ColorTier.PURPLE;
                if (roll < 90)   yield ColorTier.GOLD;
                if (roll < 99.99) yield ColorTier.RED;
                yield ColorTier.RAINBOW;
            }
            case FINE -> {
                if (roll < 10)   yield ColorTier.WHITE;
                if (roll < 25)   yield ColorTier.GREEN;
                if (roll < 57)   yield ColorTier.BLUE;
                if (roll < 75)   yield ColorTier.PURPLE;
                if (roll < 89)   yield ColorTier.GOLD;
                if (roll < 99.9)  yield ColorTier.RED;
                yield ColorTier.RAINBOW;
            }
            case EXCELLENT -> {
                if (roll < 8)    yield ColorTier.WHITE;
                if (roll < 20)   yield ColorTier.GREEN;
                if (roll < 38)   yield ColorTier.BLUE;
                if (roll < 70)   yield ColorTier.PURPLE;
                if (roll < 86)   yield ColorTier.GOLD;
                if (roll < 99)   yield ColorTier.RED;
                yield ColorTier.RAINBOW;
            }
            case EPIC -> {
                if (roll < 5)    yield ColorTier.WHITE;
                if (roll < 13)   yield ColorTier.GREEN;
                if (roll < 25)   yield ColorTier.BLUE;
                if (roll < 60)   yield ColorTier.PURPLE;
                if (roll < 79)   yield ColorTier.GOLD;
                if (roll < 97)   yield ColorTier.RED;
                yield ColorTier.RAINBOW;
            }
            case LEGENDARY -> {
                if (roll < 3)    yield ColorTier.WHITE;
                if (roll < 9)    yield ColorTier.GREEN;
                if (roll < 20)   yield ColorTier.BLUE;
                if (roll < 45)   yield ColorTier.PURPLE;
                if (roll < 75)   yield ColorTier.GOLD;
                if (roll < 95)   yield ColorTier.RED;
                yield ColorTier.RAINBOW;
            }
            case MYTHIC -> {
                if (roll < 1)    yield ColorTier.WHITE;
                if (roll < 5)    yield ColorTier.GREEN;
                if (roll < 13)   yield ColorTier.BLUE;
                if (roll < 38)   yield ColorTier.PURPLE;
                if (roll < 67)   yield ColorTier.GOLD;
                if (roll < 90)   yield ColorTier.RED;
                yield ColorTier.RAINBOW;
            }
            // Each quality step lowers the white share (25% down to 0.1%) and raises the rainbow
            // share (0.01% up to 35% here).
            case GENESIS -> {
                if (roll < 0.1)  yield ColorTier.WHITE;
                if (roll < 2)    yield ColorTier.GREEN;
                if (roll < 5)    yield ColorTier.BLUE;
                if (roll < 15)   yield ColorTier.PURPLE;
                if (roll < 35)   yield ColorTier.GOLD;
                if (roll < 65)   yield ColorTier.RED;
                yield ColorTier.RAINBOW;
            }
            // Any quality not listed above gets WHITE.
            default -> ColorTier.WHITE;
        };
    }

    /**
     * 根据 ColorTier 在对应值域内为指定词条生成实际数值。
     * - 基础档位内均匀分布；彩虹档位值域很大时采用幂分布（pow 5）
     * - 生命值/幸运值使用专属的阈值映射，其余有颜色表的词条按颜色表取值域
     *
     * @param def 词条定义
     * @param tier 数值档位（白/绿/蓝/紫/金/红/彩虹）
     * @param random 随机数生成器
     * @return 在 [entry.minVal, entry.maxVal] 范围内的数值
     */
    public static double generateValueForTier(EntryDef def, ColorTier tier, Random random) {
        double min, max;
        // Looked up for every call but used only in the third branch; health and luck are tested
        // first, so their own ranges take precedence over their table rows.
        double[] b = getColorBounds(def.id());

        if (def.isHealthEntry()) {
            // 生命值专属阈值: 白=1~2, 绿=3~4, 蓝=5~6, 紫=7~8, 金=9~12, 红=13~29, 彩虹=30~100
            min = switch (tier) {
                case WHITE   -> 1;
                case GREEN   -> 3;
                case BLUE    -> 5;
                case PURPLE  -> 7;
                case GOLD    -> 9;
                case RED     -> 13;
                case RAINBOW -> 30;
            };
            max = switch (tier) {
                case WHITE   -> 2;
                case GREEN   -> 4;
                case BLUE    -> 6;
                case PURPLE  -> 8;
                case GOLD    -> 12;
                case RED     -> 29;
                case RAINBOW  -> 100;
            };
        } else if (def.isLuckEntry()) {
            // 幸运值专用阈值: 白=1~14, 绿=15~24, 蓝=25~34, 紫=35~54, 金=55~74, 红=75~109, 彩虹=110~200
            min = switch (tier) {
                case WHITE   -> 1;
                case GREEN   -> 15;
                case BLUE    -> 25;
                case PURPLE  -> 35;
                case GOLD    -> 55;
                case RED     -> 75;
                case RAINBOW -> 110;
            };
            max = switch (tier) {
                case WHITE   -> 14;
                case GREEN   -> 24;
                case BLUE    -> 34;
                case PURPLE  -> 54;
                case GOLD    -> 74;
                case RED     -> 109;
                case RAINBOW  -> 200;
            };
        } else if (b != null) {
            // 有专属颜色表的词条: 档位值域取颜色表的上下界（白从词条下限起，彩虹到词条上限止）
            int t = tier.ordinal();
            // The two ternaries keep WHITE from reading b[-1] and RAINBOW from reading b[6],
            // either of which would throw ArrayIndexOutOfBoundsException; those tiers use the
            // definition's own minVal and maxVal instead.
            min = tier == ColorTier.WHITE ? def.minVal() : b[t - 1];
            max = tier == ColorTier.RAINBOW ? def.maxVal() : b[t] - def.step();
        } else {
            // 百分比/数值词条
            // 阈值: 白=1~11, 绿=12~15, 蓝=16~18, 紫=19~24, 金=25~29, 红=30~49, 彩虹=50~1000000
            min = switch (tier) {
                case WHITE   -> 1;
                case GREEN   -> 12;
                case BLUE    -> 16;
                case PURPLE  -> 19;
                case GOLD    -> 25;
                case RED     -> 30;
                case RAINBOW -> 50;
            };
            max = switch (tier) {
                case WHITE   -> 11;
                case GREEN   -> 15;
                case BLUE    -> 18;
                case PURPLE  -> 24;
                case GOLD    -> 29;
                case RED     -> 49;
                case RAINBOW -> 1000000;
            };
        }

        double range = max - min;
        double val;

        // 彩虹档位且值域很大时：幂分布
        if (tier == ColorTier.RAINBOW && range > 1000) {
            // 幂分布 pow 5：数值偏向下界
            double raw = Math.pow(random.nextDouble(), 5.0);
            val = min + range * raw;
        } else {
            // 基础档位：均匀分布
            val = min + random.nextDouble() * range;
        }

        // 取整
        if (def.step() > 0) {
            // Rounding happens before the clamp below, so the result always ends inside [minVal,
            // maxVal] even where a tier range reaches past the definition's own bounds, as with
            // the generic ranges on a 0-to-1 entry.
            val = Math.round(val / def.step()) * def.step();
        }

        // 钳位到词条自身的绝对上下界
        val = Math.max(def.minVal(), Math.min(def.maxVal(), val));

        return val;
    }

    /** 格式化一个数值为词条显示字符串 */
    public static String formatEntryValue(EntryDef def, double value) {
        // Produces the same string generateRandomValue builds for the same value and type.
        if (def.type() == EntryType.PERCENTAGE) {
            return String.format("%.1f%%", value);
        } else if (def.type() == EntryType.INTEGER) {
            return String.valueOf((int) Math.round(value));
        } else {
            return String.format("%.1f", value);
        }
    }

    /** Check if ItemStack is a sword (sword tag or class_1835 item) */
    public static boolean isSword(class_1799 stack) {
        // The tag test runs on a new stack built from the item, not on the given stack; any
        // class_1835 instance is accepted as well.
        var item = stack.method_7909();
        return new class_1799(item).method_31573(class_3489.field_42611)
            || item instanceof class_1835;
    }

    /** Check if ItemStack is an axe */
    public static boolean isAxe(class_1799 stack) {
        // Checks the item's class only; no tag test.
        return stack.method_7909() instanceof class_1743;
    }

    /** Check if ItemStack is a weapon (sword or axe) */
    public static boolean isWeapon(class_1799 stack) {
        return isSword(stack) || isAxe(stack);
    }

    /** Check if ItemStack is a tool (pickaxe, shovel, hoe) */
    public static boolean isTool(class_1799 stack) {
        var item = stack.method_7909();
        // Three tag tests, each on its own newly built stack of the same item; any single match
        // counts.
        return new class_1799(item).method_31573(class_3489.field_42614)
            || new class_1799(item).method_31573(class_3489.field_42615)
            || new class_1799(item).method_31573(class_3489.field_42613);
    }

    /** Check if ItemStack is armor */
    public static boolean isArmor(class_1799 stack) {
        // Unlike isSword and isTool, tests the given stack directly against four tags, any of
        // which qualifies.
        return stack.method_31573(class_3489.field_48297)
            || stack.method_31573(class_3489.field_48296)
            || stack.method_31573(class_3489.field_48295)
            || stack.method_31573(class_3489.field_48294);
    }

    /** Check if ItemStack is a ranged weapon (bow or crossbow) */
    public static boolean isRanged(class_1799 stack) {
        var item = stack.method_7909();
        // Either of two item classes qualifies.
        return item instanceof class_1753
            || item instanceof class_1764;
    }

    /** Check if ItemStack is a fishing rod */
    public static boolean isFishingRod(class_1799 stack) {
        return stack.method_7909() instanceof class_1787;
    }

    /** Check if ItemStack is a shield */
    public static boolean isShield(class_1799 stack) {
        return stack.method_7909() instanceof class_1819;
    }

    /** Can this item type potentially have quality entries? */
    public static boolean canHaveQuality(class_1799 stack) {
        // Null, or a stack for which method_7960 is true, never qualifies. Otherwise any category
        // check suffices, and the last clause admits other items when method_7963 is true,
        // method_7914 returns 1 and method_58694 yields null for class_9334.field_50075.
        if (stack == null || stack.method_7960()) return false;
        return isWeapon(stack)
            || isTool(stack)
            || isArmor(stack)
            || isRanged(stack)
            || isFishingRod(stack)
            || isShield(stack)
            || (stack.method_7963() && stack.method_7914() == 1
                && stack.method_58694(class_9334.field_50075) == null);
    }

    /** Get applicable entry pool for a given item */
    public static List<EntryDef> getEntriesForItem(class_1799 stack) {
        // Builds a new mutable list each call. Groups are appended in check order, and an item
        // passing several checks gets every matching group, so the list can hold the same
        // definition more than once.
        List<EntryDef> entries = new ArrayList<>();

        if (isSword(stack)) {
            // Weapon entries
            Collections.addAll(entries, CRIT_CHANCE, CRIT_DAMAGE, WEAPON_DAMAGE,
                ATTACK_SPEED, LIFE_STEAL, SWEEP_RANGE, IGNITE_CHANCE, WITHER_CHANCE,
                POISON_CHANCE, KNOCKBACK, ARMOR_PENETRATION, FREEZE_CHANCE,
                LIGHTNING_CHANCE, XP_STEAL, EXECUTE);
        }
        // The axe pool repeats the full sword list and then adds the tool list.
        if (isAxe(stack)) {
            // Axes count as both weapon AND tool — both sets merged
            Collections.addAll(entries, CRIT_CHANCE, CRIT_DAMAGE, WEAPON_DAMAGE,
                ATTACK_SPEED, LIFE_STEAL, SWEEP_RANGE, IGNITE_CHANCE, WITHER_CHANCE,
                POISON_CHANCE, KNOCKBACK, ARMOR_PENETRATION, FREEZE_CHANCE,
                LIGHTNING_CHANCE, XP_STEAL, EXECUTE);
            Collections.addAll(entries, DROP_RATE, MINING_SPEED, FORTUNE, SILK_TOUCH, CHAIN_DIG);
        }
        if (isTool(stack)) {
            Collections.addAll(entries, DROP_RATE, MINING_SPEED, FORTUNE, SILK_TOUCH, CHAIN_DIG);
        }
        if (isArmor(stack)) {
            Collections.addAll(entries, ARMOR_BONUS, HEALTH_BONUS, MOVE_SPEED,
                KNOCKBACK_RESIST, THORNS, FALL_RESIST, FIRE_RESIST, PROJECTILE_RESIST, DODGE, BLAST_RESIST, MAGIC_RESIST,
                DAMAGE_REDUCTION, FROST_ARMOR, NIGHT_VISION);
        }
        if (isRanged(stack)) {
            // Reuses CRIT_CHANCE and CRIT_DAMAGE from the weapon group.
            Collections.addAll(entries, ARROW_DAMAGE, DRAW_SPEED, ARROW_SPEED, MULTI_SHOT,
                CRIT_CHANCE, CRIT_DAMAGE, PIERCING, INCENDIARY, SLOW_ARROW);
        }
        if (isFishingRod(stack)) {
            // LUCK added here appears again among the general entries below, so a fishing rod's
            // list holds it twice.
            entries.add(DROP_RATE);
            entries.add(LUCK);
        }
        if (isShield(stack)) {
            Collections.addAll(entries, SHIELD_BLOCK, SHIELD_BASH, SHIELD_COOLDOWN,
                SHIELD_REFLECT, SHIELD_RECOVERY, SHIELD_AURA);
        }

        // General entries (any item)
        Collections.addAll(entries, XP_BONUS, DURABILITY_BONUS, LUCK);

        // Fallback pool if nothing matched
        if (entries.isEmpty()) {
            Collections.addAll(entries, WEAPON_DAMAGE, CRIT_CHANCE, ATTACK_SPEED,
                HEALTH_BONUS, MOVE_SPEED, XP_BONUS, DURABILITY_BONUS, LUCK);
        }

        return entries;
    }

    /** Find an entry definition by id (case-insensitive) from all registered entries */
    public static EntryDef findById(String id) {
        // Scans this class's declared fields by reflection and reads each EntryDef constant with
        // get(null), which works because they are static; the Map field fails the type check and
        // is skipped. getDeclaredFields promises no order, but every constant has a distinct id,
        // so the order does not change which definition matches.
        for (var field : EntryRegistry.class.getDeclaredFields()) {
            if (field.getType() == EntryDef.class) {
                try {
                    EntryDef def = (EntryDef) field.get(null);
                    if (def.id().equalsIgnoreCase(id)) return def;
                } catch (IllegalAccessException ignored) {}
            }
        }
        // Fallback: try matching by displayName
        for (var field : EntryRegistry.class.getDeclaredFields()) {
            // Second pass, reached only when no id matched, compares display names exactly rather
            // than ignoring case.
            if (field.getType() == EntryDef.class) {
                try {
                    EntryDef def = (EntryDef) field.get(null);
                    if (def.displayName().equals(id)) return def;
                } catch (IllegalAccessException ignored) {}
            }
        }
        // Unknown keys never yield null: each call returns a new FLAT, GENERAL definition using
        // the key as both id and display name, with infinite bounds and step 0, so
        // generateValueForTier uses the generic ranges and neither rounds nor clamps.
        return new EntryDef(id, id, EntryType.FLAT, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, 0.0, EntryCategory.GENERAL);
    }
}
