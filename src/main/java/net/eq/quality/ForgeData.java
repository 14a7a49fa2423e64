/*
 * Stores two separate forge records, a normal one and an ender one, each holding a level and an
 * in-level exp count inside the player's persistent compound. The compound is created with zeros
 * on first access. Most changes go through total exp: the total is rebuilt by summing the
 * capacities of completed levels and adding exp, and setTotalExp splits a new total back into
 * level and remainder. Level n needs (n+1)*1000 to advance. depositExp and withdrawExp move points
 * between the player and that total, and the one-argument overloads all act on the normal record.
 */
package net.eq.quality;

import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

/**
 * 玩家锻造等级数据管理
 * 等级按层级计算：
 * - Level 0 → 1: 1000 exp
 * - Level 1 → 2: 2000 exp
 * - Level 2 → 3: 3000 exp
 * - ...
 * 需要升级时：Capacity = (Level+1) * 1000
 */
public class ForgeData {
    
    public static final String NBT_KEY = "EQForgeData";
    public static final String ENDER_NBT_KEY = "EnderEQForgeData";
    public static final String LEVEL_KEY = "Level";
    public static final String EXP_KEY = "Exp";
    
    // 每级的基础经验需求
    public static final int EXP_PER_LEVEL = 1000;
    // 最大锻造等级
    public static final int MAX_LEVEL = Integer.MAX_VALUE;
    
    /** 获取或创建锻造数据 NBT */
    private static class_2487 getForgeNbt(class_1657 player, boolean isEnder) {
        // The cast requires the player object to implement IEntityDataSaver, otherwise a
        // ClassCastException is thrown.
        IEntityDataSaver saver = (IEntityDataSaver) player;
        class_2487 data = saver.getPersistentData();
        String key = isEnder ? ENDER_NBT_KEY : NBT_KEY;
        // Creating the compound with both values at 0 gives every reader defined values; init
        // calls this method only to force that creation.
        if (!data.method_10545(key)) {
            class_2487 forgeNbt = new class_2487();
            forgeNbt.method_10569(LEVEL_KEY, 0);
            forgeNbt.method_10569(EXP_KEY, 0);
            data.method_10566(key, forgeNbt);
        }
        return data.method_68568(key);
    }
    
    private static void saveForgeNbt(class_1657 player, boolean isEnder, class_2487 forgeNbt) {
        IEntityDataSaver saver = (IEntityDataSaver) player;
        String key = isEnder ? ENDER_NBT_KEY : NBT_KEY;
        saver.getPersistentData().method_10566(key, forgeNbt);
    }
    
    // ==================== 查询方法 ====================
    
    public static int getLevel(class_1657 player) { return getLevel(player, false); }
    public static int getExp(class_1657 player) { return getExp(player, false); }
    
    /** 当前等级升级到下一级所需的经验 (逻辑封装在getCapacity中) */
    public static int getCapacity(class_1657 player) { return getCapacity(getLevel(player)); }
    
    /** 获取玩家到目前为止使用锻造台共转换了多少等级经验 (即"总经验") */
    public static int getTotalExp(class_1657 player) { return getTotalExp(player, false); }
    public static void setTotalExp(class_1657 player, int totalExp) { setTotalExp(player, false, totalExp); }
    
    /** 
     * 将玩家拥有的游戏经验存入锻造台
     * @return 实际存入锻造台的经验量
     */
    public static int depositExp(class_3222 player, int amount) { return depositExp(player, false, amount); }
    /** 将锻造台中存入的经验提取回玩家身上 */
    public static int withdrawExp(class_3222 player, int amount) { return withdrawExp(player, false, amount); }
    
    public static boolean consumeExp(class_1657 player, int amount) { return consumeExp(player, false, amount); }
    public static void setExp(class_1657 player, int exp) { setExp(player, false, exp); }
    public static void setLevel(class_1657 player, int level) { setLevel(player, false, level); }
    
    public static void init(class_1657 player) { init(player, false); }
    
    public static String getDisplayString(class_1657 player) { return getDisplayString(player, false); }
    
    // ==================== 实际逻辑方法 ====================
    
    public static int getLevel(class_1657 player, boolean isEnder) {
        return getForgeNbt(player, isEnder).method_68083(LEVEL_KEY, 0);
    }
    
    public static int getExp(class_1657 player, boolean isEnder) {
        return getForgeNbt(player, isEnder).method_68083(EXP_KEY, 0);
    }

    
    /** 获取指定等级升到下一级所需的经验 */
    public static int getCapacity(int level) {
        // Level 0 needs 1000 and level 4 needs 5000. The product is int arithmetic and wraps
        // negative for levels above roughly two million.
        return (level + 1) * EXP_PER_LEVEL;
    }
    
    /** 获取累计总经验（包含已满级的经验和当前进度） */
    public static int getTotalExp(class_1657 player, boolean isEnder) {
        int level = getLevel(player, isEnder);
        int exp = getExp(player, isEnder);
        
        int total = 0;
        // Level 3 with 500 exp gives 1000 + 2000 + 3000 + 500 = 6500.
        for (int i = 0; i < level; i++) {
            total += getCapacity(i);
        }
        total += exp;
        return total;
    }
    
    /** 根据总经验反向推算当前等级和进度 */
    public static void setTotalExp(class_1657 player, boolean isEnder, int totalExp) {
        // Negative totals are clamped to 0. Reversing the example above, 6500 loses 1000, 2000 and
        // 3000 to reach level 3, and the remaining 500 is below the 4000 cap, so level 3 with 500
        // exp is stored.
        if (totalExp < 0) totalExp = 0;
        
        int calculatedLevel = 0;
        int remainingExp = totalExp;
        
        while (true) {
            int cap = getCapacity(calculatedLevel);
            if (remainingExp >= cap) {
                remainingExp -= cap;
                calculatedLevel++;
                if (calculatedLevel < 0) { // int overflow guard
                    calculatedLevel = 0;
                    break; 
                }
            } else {
                break;
            }
        }
        
        // Writes into the compound returned by getForgeNbt, then stores it again under the same
        // key.
        class_2487 forgeNbt = getForgeNbt(player, isEnder);
        forgeNbt.method_10569(LEVEL_KEY, calculatedLevel);
        forgeNbt.method_10569(EXP_KEY, remainingExp);
        saveForgeNbt(player, isEnder, forgeNbt);
    }
    
    /**
     * 将玩家拥有的游戏经验存入锻造台。
     * @return 实际存入的数量，如果为 0 表示玩家没有对应的经验。创造模式下不扣除玩家经验。
     */
    public static int depositExp(class_3222 player, boolean isEnder, int amount) {
        if (amount <= 0) return 0;
        
        int xpInPlayer = 0;
        // When method_68878 is true, the player's points are neither counted nor deducted, so the
        // requested amount is credited in full.
        if (!player.method_68878()) {
            // 玩家现有的经验点：由等级和进度算出（附魔、铁砧花掉等级时总经验分数 field_7495 不减）
            xpInPlayer = Math.round(player.field_7510 * player.method_7349());
            // Holdings are field_7510 times method_7349, rounded, plus a cost for each of the
            // field_7520 levels: 7+2i below 15, 37+5(i-15) up to 29, and 112+9(i-30) beyond. A
            // player at level 3 with no progress therefore holds 7 + 9 + 11 = 27.
            for (int i = 0; i < player.field_7520; i++) xpInPlayer += i >= 30 ? 112 + (i - 30) * 9 : i >= 15 ? 37 + (i - 15) * 5 : 7 + i * 2;
            // The request is capped at what the player holds, so the return value can be smaller
            // than the amount asked for.
            if (xpInPlayer < amount) {
                amount = xpInPlayer; // 只拿走玩家现有的
            }
        }
        
        if (amount > 0) {
            // 扣除
            if (!player.method_68878()) {
                player.method_7255(-amount); // 扣除玩家自身的 XP
            }
            // 保存
            int oldTotal = getTotalExp(player, isEnder);
            setTotalExp(player, isEnder, oldTotal + amount);
        }
        return amount;
    }
    
    /** 
     * 从锻造台提取已存储的经验给玩家。
     * @return 从锻造台取出的经验量。
     */
    public static int withdrawExp(class_3222 player, boolean isEnder, int amount) {
        if (amount <= 0) return 0;
        int totalForge = getTotalExp(player, isEnder);
        
        // The amount is capped by the stored total. The stored total drops even when method_68878
        // is true, though the player then receives nothing.
        int canWithdraw = Math.min(amount, totalForge);
        if (canWithdraw > 0) {
            // 从锻造台移除
            setTotalExp(player, isEnder, totalForge - canWithdraw);
            // 加给玩家
            if (!player.method_68878()) {
                player.method_7255(canWithdraw);
            }
        }
        return canWithdraw;
    }
    
    /** 
     * 直接消耗锻造台总经验（例如升级时）。
     * @return true 如果成功扣除，否则 false。
     */
    public static boolean consumeExp(class_1657 player, boolean isEnder, int amount) {
        // Fails without change when the total is short. A negative amount passes this check and
        // raises the total.
        int totalForge = getTotalExp(player, isEnder);
        if (totalForge < amount) {
            return false;
        }
        setTotalExp(player, isEnder, totalForge - amount);
        return true;
    }
    
    /**
     * exp is taken relative to the stored level: any excess rolls up into further levels, and a
     * negative value borrows from lower levels, clamping to 0 at level 0. At level 2, setExp(3500)
     * gives level 3 with 500, and setExp(-500) gives level 1 with 1500.
     */
    public static void setExp(class_1657 player, boolean isEnder, int exp) {
        class_2487 forgeNbt = getForgeNbt(player, isEnder);
        int currentLevel = forgeNbt.method_68083(LEVEL_KEY, 0);
        
        while (true) {
            int cap = getCapacity(currentLevel);
            if (exp >= cap) {
                exp -= cap;
                currentLevel++;
                if (currentLevel < 0) { currentLevel = 0; }
            } else {
                break;
            }
        }
        
        while (exp < 0 && currentLevel > 0) {
            currentLevel--;
            exp += getCapacity(currentLevel);
        }
        if (exp < 0) exp = 0;
        
        forgeNbt.method_10569(LEVEL_KEY, currentLevel);
        forgeNbt.method_10569(EXP_KEY, exp);
        saveForgeNbt(player, isEnder, forgeNbt);
    }
    
    /**
     * Only Level is written; the stored Exp is kept even if it meets or exceeds the new level's
     * capacity.
     */
    public static void setLevel(class_1657 player, boolean isEnder, int level) {
        if (level < 0) level = 0;
        // 不限制最大等级
        class_2487 forgeNbt = getForgeNbt(player, isEnder);
        forgeNbt.method_10569(LEVEL_KEY, level);
        saveForgeNbt(player, isEnder, forgeNbt);
    }
    
    public static void init(class_1657 player, boolean isEnder) { getForgeNbt(player, isEnder); }
    
    /** 获取当前等级升级到下一级所需的经验 */
    public static int getCapacity(class_1657 player, boolean isEnder) { return getCapacity(getLevel(player, isEnder)); }
    
    public static String getDisplayString(class_1657 player, boolean isEnder) {
        // Each getter reads the record through getForgeNbt again, and the total is rebuilt from
        // level and exp.
        int level = getLevel(player, isEnder);
        int exp = getExp(player, isEnder);
        int capacity = getCapacity(level);
        int total = getTotalExp(player, isEnder);
        
        String name = isEnder ? "末影锻造炉" : "锻造炉";
        return name + " Lv." + level + " (" + exp + "/" + capacity + ") 总经验: " + total;
    }
}
