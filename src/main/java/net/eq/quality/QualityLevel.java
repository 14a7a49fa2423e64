/*
 * Eight ordered quality tiers, each fixing a display name, a level number equal to its ordinal (0
 * to 7), a damage multiplier, a name color, a rainbow flag and an inclusive entry-count range.
 * next and previous step through declaration order.
 */
package net.eq.quality;

import java.util.Random;

import net.minecraft.class_124;

/**
 * 品质等级枚举 —— 定义八种品质等级及其属性。
 * 每个等级包含显示名称、等级值、伤害倍率、名称颜色、是否彩虹和词条数量范围。
 */
public enum QualityLevel {

    INFERIOR("劣质", 0, 0.6, class_124.field_1080, false, 0, 0),
    COMMON("普通", 1, 0.8, class_124.field_1068, false, 0, 1),
    FINE("优秀", 2, 1.0, class_124.field_1060, false, 1, 1),
    EXCELLENT("精良", 3, 1.15, class_124.field_1078, false, 1, 2),
    EPIC("史诗", 4, 1.35, class_124.field_1064, false, 2, 2),
    LEGENDARY("传说", 5, 1.6, class_124.field_1065, false, 2, 3),
    MYTHIC("神话", 6, 2.0, class_124.field_1061, false, 3, 4),
    /**
     * GENESIS reuses COMMON's color constant and is the only tier with the rainbow flag set.
     */
    GENESIS("创世", 7, 3.0, class_124.field_1068, true, 4, 5);

    private final String displayName;
    private final int level;
    private final double damageMultiplier;
    private final class_124 color;
    private final boolean rainbow;
    private final int minEntries;
    private final int maxEntries;

    QualityLevel(String displayName, int level, double damageMultiplier,
                 class_124 color, boolean rainbow, int minEntries, int maxEntries) {
        this.displayName = displayName;
        this.level = level;
        this.damageMultiplier = damageMultiplier;
        this.color = color;
        this.rainbow = rainbow;
        this.minEntries = minEntries;
        this.maxEntries = maxEntries;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getLevel() {
        return level;
    }

    public double getDamageMultiplier() {
        return damageMultiplier;
    }

    public class_124 getColor() {
        return color;
    }

    public boolean isRainbow() {
        return rainbow;
    }

    public int getMinEntries() {
        return minEntries;
    }

    public int getMaxEntries() {
        return maxEntries;
    }

    /**
     * 根据min/max范围随机返回词条数量
     */
    public int getRandomEntryCount(Random random) {
        // The range is inclusive: LEGENDARY (2..3) returns 2 + nextInt(2), i.e. 2 or 3. When max
        // equals min, as for FINE, min returns without using random.
        if (maxEntries <= minEntries) return minEntries;
        return minEntries + random.nextInt(maxEntries - minEntries + 1);
    }

    /** 通过显示名称或枚举名称查找品质等级 */
    public static QualityLevel fromName(String name) {
        for (QualityLevel ql : values()) {
            // Matches the display name exactly or the enum name in any case, taking the first hit
            // in declaration order; a null or unknown name returns null.
            if (ql.displayName.equals(name) || ql.name().equalsIgnoreCase(name)) {
                return ql;
            }
        }
        return null;
    }

    /**
     * 获取下一个品质等级，已是最高时返回自身
     */
    public QualityLevel next() {
        int nextOrdinal = this.ordinal() + 1;
        // GENESIS.next() and INFERIOR.previous() return themselves, so repeated calls saturate
        // instead of wrapping.
        if (nextOrdinal >= values().length) return this;
        return values()[nextOrdinal];
    }

    /**
     * 获取上一个品质等级，已是最低时返回自身
     */
    public QualityLevel previous() {
        int prevOrdinal = this.ordinal() - 1;
        if (prevOrdinal < 0) return this;
        return values()[prevOrdinal];
    }
}
