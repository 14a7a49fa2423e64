/*
 * Keeps short-lived per-entity values keyed by UUID in concurrent maps. set records a pending
 * bonus with its timestamp, and consumeBonus removes and returns it, so each bonus is read at most
 * once. The XP multiplier map works the same way but never expires. formatDamage is an independent
 * helper that shortens large numbers with suffixes.
 */
package net.eq.quality;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1309;

/**
 * EQ 注入伤害存储
 */
public class EQBonusDamage {
    
    /**
     * Zero and negative bonuses are ignored rather than stored, and a newer bonus for the same id
     * replaces the older one.
     */
    public static void set(UUID targetId, double bonus) {
        if (bonus > 0) {
            cleanupExpired();
            PENDING_BONUS.put(targetId, new BonusEntry(bonus, System.currentTimeMillis()));
        }
    }
    
    // Track XP steal for later processing
    private static final Map<UUID, Double> XP_STEAL_MAP = new ConcurrentHashMap<>();
    
    public static void setXpSteal(UUID targetId, double multiplier) {
        if (multiplier > 0) {
            XP_STEAL_MAP.put(targetId, multiplier);
        }
    }
    
    /**
     * Returns 0 when nothing was stored for the id.
     */
    public static double consumeXpSteal(UUID targetId) {
        Double val = XP_STEAL_MAP.remove(targetId);
        return val != null ? val : 0;
    }
    
    public static double consumeBonus(class_1309 target) {
        // Expired entries are purged first, so a bonus older than three seconds yields 0 even if
        // it was never consumed.
        cleanupExpired();
        BonusEntry entry = PENDING_BONUS.remove(target.method_5667());
        return entry != null ? entry.value : 0;
    }
    
    // Pending bonuses expire after BONUS_EXPIRY_MS
    private static final long BONUS_EXPIRY_MS = 3000;
    private record BonusEntry(double value, long setTime) {}
    private static final Map<UUID, BonusEntry> PENDING_BONUS = new ConcurrentHashMap<>();
    
    private static void cleanupExpired() {
        long now = System.currentTimeMillis();
        PENDING_BONUS.entrySet().removeIf(e -> now - e.getValue().setTime > BONUS_EXPIRY_MS);
    }

    /**
     * 将伤害值转换为 K/M/B 后缀格式，保留约1位小数。
     */
    public static String formatDamage(double damage) {
        if (Double.isInfinite(damage) || Double.isNaN(damage)) return "infinite";
        if (damage <= 0) return "0";
        double scaled = damage;
        String[] suffixes = {"", "K", "M", "B", "T", "Qa", "Qi", "Sx", "Sp", "Oc", "No", "Dc"};
        int tier = 0;
        // Each tier divides by 1000, starting at 999.5 so values that would round to 1000 move up:
        // 999.6 becomes "1.0K" and 1234567 becomes "1.2M".
        while (scaled >= 999.5 && tier < suffixes.length - 1) {
            scaled /= 1000.0;
            tier++;
        }
        // The else branch is reached only after all eleven suffixes are used and the value is
        // still at least 1000.
        if (scaled < 1000.0) {
            if (tier == 0) {
                // Below 1000: show integer
                long rounded = Math.round(damage);
                return String.valueOf(rounded);
            }
            // Three-digit values drop the decimal place
            if (scaled >= 100.0) {
                return String.format("%.0f%s", scaled, suffixes[tier]);
            } else {
                return String.format("%.1f%s", scaled, suffixes[tier]);
            }
        } else {
            // Too large for any named suffix: use scientific notation
            int exponent = (int) Math.floor(Math.log10(damage));
            double mantissa = damage / Math.pow(10, exponent);
            return String.format("%.1fe%d", mantissa, exponent);
        }
    }
}
