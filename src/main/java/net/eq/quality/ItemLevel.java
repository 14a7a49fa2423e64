/*
 * Maps a forge level to a durability bonus percent, an upgrade cost and a display label, with
 * level 10 as the infinite-durability threshold.
 */
package net.eq.quality;

/**
 * 物品锻造等级系统
 */
public class ItemLevel {
    
    /** 获取耐久加成百分比 (整数，如50=50%) */
    public static int getDurabilityBonusPercent(int level) {
        if (level <= 0) return 0;
        if (level >= 20) return 1000; // 20级: +1000% (无限耐久)
        // From 1 to 19 the bonus grows by 50 per level, e.g. level 4 gives 200.
        return level * 50; // 1级: +50%, 10级: +500% (无限耐久)
    }
    
    /** 获取升级所需数量 (0级为10，其余为 20×当前等级) */
    public static int getUpgradeCost(int currentLevel) {
        if (currentLevel == 0) return 10;
        return 20 * currentLevel;
    }
    
    /** 是否具有无限耐久 */
    public static boolean isInfiniteDurability(int level) {
        return level >= 10;
    }
    
    /** 获取耐久显示描述 */
    public static String getDurabilityDesc(int level) {
        // Checked first, so levels 10 and up show the infinite label; level 3 shows +150%.
        if (level >= 10) return "无限";
        if (level <= 0) return "-";
        return "+" + getDurabilityBonusPercent(level) + "%";
    }
}
