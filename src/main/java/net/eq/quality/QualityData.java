/*
 * Keeps an item's quality state (quality name, level, entry strings, effect ids, virtual damage,
 * star-up and reforge counts) as keys of one compound stored under NBT_KEY in the stack's
 * field_49628 component. Getters walk stack, root, NBT_KEY compound and key, and fall back to
 * null, 0 or an empty list at the first missing step. Setters take the compound from
 * getOrCreateEqNbt, write one key and finish with saveEqNbt, which stores it back.
 * generateRandomQuality and upgradeLevel chain these setters with EntryRegistry and EffectRegistry
 * rolls.
 */
package net.eq.quality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * 品质数据读写工具类 —— 统一从 ItemStack 的 minecraft:custom_data 组件中读写品质数据。
 */
public class QualityData {

    public static final String NBT_KEY = "EQ";
    public static final String QUALITY_KEY = "Quality";
    public static final String LEVEL_KEY = "Level";
    public static final String ENTRIES_KEY = "Entries";
    public static final String EFFECTS_KEY = "Effects";
    public static final String VIRTUAL_DAMAGE_KEY = "VirtualDamage";
    public static final String STARUP_COUNT_KEY = "StarUpCount";
    public static final String REFORGE_COUNT_KEY = "ReforgeCount";

    // ==================== 品质等级 ====================

    public static QualityLevel getQuality(class_1799 stack) {
        if (stack == null || stack.method_7960()) return null;
        class_2487 root = getRootNbt(stack);
        if (root == null || !root.method_10545(NBT_KEY)) return null;
        class_2487 eq = root.method_68568(NBT_KEY);
        if (!eq.method_10545(QUALITY_KEY)) return null;
        String name = eq.method_68564(QUALITY_KEY, "");
        // setQuality stores the enum name, and fromName also accepts display names and any letter
        // case. An unrecognised stored string reads as null, which hasQuality reports as false.
        return QualityLevel.fromName(name);
    }

    public static void setQuality(class_1799 stack, QualityLevel quality) {
        // A null quality leaves any stored quality in place; only removeQuality deletes it.
        if (stack == null || stack.method_7960() || quality == null) return;
        class_2487 eq = getOrCreateEqNbt(stack);
        eq.method_10582(QUALITY_KEY, quality.name());
        saveEqNbt(stack, eq);
    }

    // ==================== 品质存在性判断 ====================

    public static boolean hasQuality(class_1799 stack) {
        return getQuality(stack) != null;
    }

    // ==================== ItemLevel ====================

    public static int getLevel(class_1799 stack) {
        if (stack == null || stack.method_7960()) return 0;
        class_2487 root = getRootNbt(stack);
        if (root == null || !root.method_10545(NBT_KEY)) return 0;
        class_2487 eq = root.method_68568(NBT_KEY);
        // An absent Level key reads as 0, so a stack with no stored level and one at level 0 look
        // the same to callers.
        return eq.method_10545(LEVEL_KEY) ? eq.method_68083(LEVEL_KEY, 0) : 0;
    }

    public static void setLevel(class_1799 stack, int level) {
        if (stack == null || stack.method_7960()) return;
        level = Math.max(0, level);
        class_2487 eq = getOrCreateEqNbt(stack);
        eq.method_10569(LEVEL_KEY, level);
        saveEqNbt(stack, eq);

        // 达到无限耐久等级时移除该组件
        if (ItemLevel.isInfiniteDurability(level)) {
            stack.method_57381(class_9334.field_49630);
        }
    }

    public static ItemLevel getItemLevel(class_1799 stack) {
        return new ItemLevel();
    }

    // ==================== 词条 ====================

    public static List<QualityEntry> getEntries(class_1799 stack) {
        List<QualityEntry> mainEntries = new ArrayList<>();
        if (stack == null || stack.method_7960()) return mainEntries;
        class_2487 root = getRootNbt(stack);
        if (root == null || !root.method_10545(NBT_KEY)) return mainEntries;
        class_2487 eq = root.method_68568(NBT_KEY);
        if (!eq.method_10545(ENTRIES_KEY)) return mainEntries;

        // Stored strings are "id:value#tier" for main entries and "parentId>subId:value#tier" for
        // sub-entries, with the "#tier" part optional. Sub strings wait in pendingSubs until the
        // whole list is read, so one stored before its parent still attaches.
        class_2499 list = eq.method_68569(ENTRIES_KEY);
        // mainId -> QualityEntry mapping first
        Map<String, QualityEntry> mainMap = new LinkedHashMap<>();
        // 先收集所有字符串，分类处理
        List<String[]> pendingSubs = new ArrayList<>(); // [mainId, subId, value, colorTier]
        // mainMap keeps first-appearance order. A repeated main id replaces the earlier entry but
        // keeps its slot, and all sub strings for that id attach to the replacement.
        for (int i = 0; i < list.size(); i++) {
            String entryStr = list.method_68577(i, "");

            // 检查是否是子词条格式: mainId>subId:value
            int arrowIdx = entryStr.indexOf('>');
            // The '>' check runs first, so "a:b>c:1" is read as sub-entry "c" of parent "a:b".
            if (arrowIdx >= 0) {
                String parentId = entryStr.substring(0, arrowIdx);
                String rest = entryStr.substring(arrowIdx + 1);
                int colonIdx = rest.indexOf(':');
                if (colonIdx > 0) {
                    String subId = rest.substring(0, colonIdx);
                    String subValueAndTier = rest.substring(colonIdx + 1);
                    ParsedValue pv = parseValueAndTier(subValueAndTier);
                    pendingSubs.add(new String[]{parentId, subId, pv.value, String.valueOf(pv.tier)});
                }
            } else {
                // Only the first ':' splits, so "A:1:2#3" gives id "A", value "1:2" and tier 3.
                // Strings with no ':' or a leading ':' are skipped.
                int colonIdx = entryStr.indexOf(':');
                if (colonIdx > 0) {
                    String id = entryStr.substring(0, colonIdx);
                    String valueAndTier = entryStr.substring(colonIdx + 1);
                    ParsedValue pv = parseValueAndTier(valueAndTier);
                    mainMap.put(id, new QualityEntry(id, pv.value, pv.tier));
                }
            }
        }
        // 把子词条挂到对应的主词条上
        for (String[] sub : pendingSubs) {
            // Sub-entries whose parent id never appears as a main entry are dropped.
            QualityEntry parent = mainMap.get(sub[0]);
            if (parent != null) {
                int subTier = Integer.parseInt(sub[3]);
                parent.addSubEntry(new QualityEntry(sub[1], sub[2], subTier));
            }
        }
        mainEntries.addAll(mainMap.values());
        return mainEntries;
    }

    /**
     * 解析 "value#tier" 格式，tier不存在或无效时返回-1
     */
    private record ParsedValue(String value, int tier) {}

    /**
     * Splits at the first '#': "15%#2" gives ("15%", 2), and "15%#x" gives ("15%", -1) because the
     * parse failure is swallowed.
     */
    private static ParsedValue parseValueAndTier(String input) {
        int hashIdx = input.indexOf('#');
        if (hashIdx >= 0) {
            String val = input.substring(0, hashIdx);
            int tier = -1;
            try {
                tier = Integer.parseInt(input.substring(hashIdx + 1));
            } catch (NumberFormatException ignored) {
            }
            return new ParsedValue(val, tier);
        }
        return new ParsedValue(input, -1);
    }

    /**
     * Inverse of getEntries: each main string is followed by its sub strings, and a negative tier
     * writes no suffix, which reads back as -1. Example: ("A","15%",2) with sub ("B","5",-1)
     * becomes "A:15%#2" then "A>B:5". Only one level of nesting is written, and the stored list is
     * replaced entirely.
     */
    public static void setEntries(class_1799 stack, List<QualityEntry> entries) {
        if (stack == null || stack.method_7960()) return;
        class_2487 eq = getOrCreateEqNbt(stack);
        class_2499 list = new class_2499();
        for (QualityEntry entry : entries) {
            // 主词条: mainId:value#tier 或 mainId:value（tier<0时不写#）
            String tierSuffix = entry.getColorTier() >= 0 ? "#" + entry.getColorTier() : "";
            list.add(class_2519.method_23256(entry.getId() + ":" + entry.getValue() + tierSuffix));
            // 子词条: mainId>subId:subValue#tier
            for (QualityEntry sub : entry.getSubEntries()) {
                String subTierSuffix = sub.getColorTier() >= 0 ? "#" + sub.getColorTier() : "";
                list.add(class_2519.method_23256(entry.getId() + ">" + sub.getId() + ":" + sub.getValue() + subTierSuffix));
            }
        }
        eq.method_10566(ENTRIES_KEY, list);
        saveEqNbt(stack, eq);
    }

    // ==================== 永久效果 ====================

    public static List<String> getEffectIds(class_1799 stack) {
        List<String> effects = new ArrayList<>();
        if (stack == null || stack.method_7960()) return effects;
        class_2487 root = getRootNbt(stack);
        if (root == null || !root.method_10545(NBT_KEY)) return effects;
        class_2487 eq = root.method_68568(NBT_KEY);
        if (!eq.method_10545(EFFECTS_KEY)) return effects;

        class_2499 list = eq.method_68569(EFFECTS_KEY);
        for (int i = 0; i < list.size(); i++) {
            effects.add(list.method_68577(i, ""));
        }
        return effects;
    }

    /**
     * Unresolvable ids are left out of the result but stay stored on the stack; stored order is
     * kept.
     */
    public static List<EffectRegistry.EffectDef> getEffects(class_1799 stack) {
        List<EffectRegistry.EffectDef> result = new ArrayList<>();
        for (String id : getEffectIds(stack)) {
            EffectRegistry.EffectDef def = EffectRegistry.findById(id);
            if (def != null) result.add(def);
        }
        return result;
    }

    /**
     * Written in list order with no duplicate check.
     */
    public static void setEffectIds(class_1799 stack, List<String> effectIds) {
        if (stack == null || stack.method_7960()) return;
        class_2487 eq = getOrCreateEqNbt(stack);
        class_2499 list = new class_2499();
        for (String id : effectIds) {
            list.add(class_2519.method_23256(id));
        }
        eq.method_10566(EFFECTS_KEY, list);
        saveEqNbt(stack, eq);
    }

    public static void addEffect(class_1799 stack, EffectRegistry.EffectDef effect) {
        if (effect == null) return;
        List<String> effects = getEffectIds(stack);
        // Only a new id triggers a rewrite of the whole list, so effect ids stay unique when added
        // through here.
        if (!effects.contains(effect.id())) {
            effects.add(effect.id());
            setEffectIds(stack, effects);
        }
    }

    // ==================== 虚拟耐久伤害 ====================

    public static int getVirtualDamage(class_1799 stack) {
        if (stack == null || stack.method_7960()) return 0;
        class_2487 root = getRootNbt(stack);
        if (root == null || !root.method_10545(NBT_KEY)) return 0;
        class_2487 eq = root.method_68568(NBT_KEY);
        return eq.method_10545(VIRTUAL_DAMAGE_KEY) ? eq.method_68083(VIRTUAL_DAMAGE_KEY, 0) : 0;
    }

    public static void setVirtualDamage(class_1799 stack, int damage) {
        if (stack == null || stack.method_7960()) return;
        class_2487 eq = getOrCreateEqNbt(stack);
        // Negative input clamps to 0, as for level and both counts.
        eq.method_10569(VIRTUAL_DAMAGE_KEY, Math.max(0, damage));
        saveEqNbt(stack, eq);
    }

    // ==================== 升星次数 ====================

    public static int getStarUpCount(class_1799 stack) {
        if (stack == null || stack.method_7960()) return 0;
        class_2487 root = getRootNbt(stack);
        if (root == null || !root.method_10545(NBT_KEY)) return 0;
        class_2487 eq = root.method_68568(NBT_KEY);
        return eq.method_10545(STARUP_COUNT_KEY) ? eq.method_68083(STARUP_COUNT_KEY, 0) : 0;
    }

    public static void setStarUpCount(class_1799 stack, int count) {
        if (stack == null || stack.method_7960()) return;
        class_2487 eq = getOrCreateEqNbt(stack);
        eq.method_10569(STARUP_COUNT_KEY, Math.max(0, count));
        saveEqNbt(stack, eq);
    }

    // ==================== 重铸次数 ====================

    public static int getReforgeCount(class_1799 stack) {
        if (stack == null || stack.method_7960()) return 0;
        class_2487 root = getRootNbt(stack);
        if (root == null || !root.method_10545(NBT_KEY)) return 0;
        class_2487 eq = root.method_68568(NBT_KEY);
        return eq.method_10545(REFORGE_COUNT_KEY) ? eq.method_68083(REFORGE_COUNT_KEY, 0) : 0;
    }

    public static void setReforgeCount(class_1799 stack, int count) {
        if (stack == null || stack.method_7960()) return;
        class_2487 eq = getOrCreateEqNbt(stack);
        eq.method_10569(REFORGE_COUNT_KEY, Math.max(0, count));
        saveEqNbt(stack, eq);
    }

    // ==================== 完整移除 ====================

    public static void removeQuality(class_1799 stack) {
        if (stack == null || stack.method_7960()) return;
        class_2487 root = getRootNbt(stack);
        if (root != null) {
            // Dropping NBT_KEY clears every value this class stores in one step, before the root
            // is saved back.
            root.method_10551(NBT_KEY);
            saveRootNbt(stack, root);
        }
        // field_49630 is removed too; it is the same component setLevel removes when
        // ItemLevel.isInfiniteDurability holds.
        stack.method_57381(class_9334.field_49630);
    }

    // ==================== 随机生成 ====================

    public static QualityLevel rollRandomQuality(Random random) {
        // GENESIS 随机获取几率占 0.05%
        float roll = random.nextFloat();
        // nextFloat is in [0,1), and the cumulative thresholds give COMMON 38%, FINE 24%,
        // EXCELLENT 18%, EPIC 11%, LEGENDARY 6.5%, MYTHIC 2.45% and GENESIS 0.05%; INFERIOR is
        // never rolled. Example: 0.95 passes 0.975 but not 0.91, giving LEGENDARY. Nothing is
        // written to any stack.
        QualityLevel quality;
        if (roll < 0.38) {
            quality = QualityLevel.COMMON;
        } else if (roll < 0.62) {
            quality = QualityLevel.FINE;
        } else if (roll < 0.8) {
            quality = QualityLevel.EXCELLENT;
        } else if (roll < 0.91) {
            quality = QualityLevel.EPIC;
        } else if (roll < 0.975) {
            quality = QualityLevel.LEGENDARY;
        } else if (roll < 0.9995) {
            quality = QualityLevel.MYTHIC;
        } else {
            quality = QualityLevel.GENESIS;
        }
        return quality;
    }

    /**
     * 为物品随机生成品质
     */
    public static QualityLevel generateRandomQuality(class_1799 stack, Random random) {
        if (stack == null || stack.method_7960()) return null;

        // 随机决定品质
        // GENESIS 随机获取几率占 0.05%
        float roll = random.nextFloat();
        QualityLevel quality;
        // This ladder leans higher: COMMON 33%, FINE 24%, EXCELLENT 18%, EPIC 13%, LEGENDARY 8.5%,
        // MYTHIC 3.45% and GENESIS 0.05%, never INFERIOR.
        if (roll < 0.33) {
            quality = QualityLevel.COMMON;
        } else if (roll < 0.57) {
            quality = QualityLevel.FINE;
        } else if (roll < 0.75) {
            quality = QualityLevel.EXCELLENT;
        } else if (roll < 0.88) {
            quality = QualityLevel.EPIC;
        } else if (roll < 0.965) {
            quality = QualityLevel.LEGENDARY;
        } else if (roll < 0.9995) {
            quality = QualityLevel.MYTHIC;
        } else {
            quality = QualityLevel.GENESIS;
        }
        // Quality, level 0 and entries are written in turn. Effects, virtual damage and the counts
        // already on the stack are left untouched.
        setQuality(stack, quality);

        // 等级从0开始
        setLevel(stack, 0);

        // 生成词条
        List<QualityEntry> entries = generateRandomEntries(stack, quality, random);
        setEntries(stack, entries);

        return quality;
    }

    /**
     * 生成随机词条，包括数量和每个词条的随机数值
     */
    public static List<QualityEntry> generateRandomEntries(class_1799 stack, QualityLevel quality, Random random) {
        List<QualityEntry> entries = new ArrayList<>();

        List<EntryRegistry.EntryDef> pool = EntryRegistry.getEntriesForItem(stack);
        // With no candidate defs the result is empty, so generateRandomQuality still writes an
        // empty Entries list.
        if (pool.isEmpty()) return entries;

        // 确定词条数量
        int count = EntryRegistry.getRandomEntryCount(quality, random);
        // The count is capped by pool size and 255: a rolled 4 with 3 candidate defs yields 3
        // entries. Each comes from a different def because the shuffled copy is read in order.
        count = Math.min(count, pool.size());
        count = Math.min(count, 255); // 最多255个

        // 随机打乱候选池并选取
        List<EntryRegistry.EntryDef> shuffled = new ArrayList<>(pool);
        Collections.shuffle(shuffled, random);

        for (int i = 0; i < count; i++) {
            EntryRegistry.EntryDef def = shuffled.get(i);
            EntryRegistry.ColorTier tier = EntryRegistry.rollColorTier(quality, random);
            double value = EntryRegistry.generateValueForTier(def, tier, random);
            String displayValue = EntryRegistry.formatEntryValue(def, value);

            // The stored id is def.displayName() and the tier is the ColorTier ordinal, so
            // reordering ColorTier changes what stored numbers mean.
            QualityEntry entry = new QualityEntry(
                    def.displayName(),
                    displayValue,
                    tier.ordinal()
            );
            entries.add(entry);
        }

        return entries;
    }

    /**
     * 升级：等级+1，并追加一个随机效果
     */
    public static boolean upgradeLevel(class_1799 stack, Random random) {
        if (stack == null || stack.method_7960()) return false;
        // Returns false only for a null or method_7960 stack. Otherwise the level rises by one
        // even when no effect is rolled, and a rolled effect already present is not added again.
        int currentLevel = getLevel(stack);
        setLevel(stack, currentLevel + 1);

        EffectRegistry.EffectDef effect = EffectRegistry.getRandomEffect(stack, random);
        if (effect != null) {
            addEffect(stack, effect);
        }

        return true;
    }

    // ==================== NBT 内部操作 ====================

    private static class_2487 getRootNbt(class_1799 stack) {
        // A stack without field_49628 yields null, which getters treat as no data and
        // getOrCreateRootNbt replaces with a new compound.
        class_9279 data = stack.method_58694(class_9334.field_49628);
        return data != null ? data.method_57461() : null;
    }

    private static class_2487 getOrCreateRootNbt(class_1799 stack) {
        class_2487 nbt = getRootNbt(stack);
        // A root created here is not attached to the stack; it only lands there when saveRootNbt
        // stores it.
        if (nbt == null) {
            nbt = new class_2487();
        }
        return nbt;
    }

    /**
     * Removes field_49628 when method_33133 reports true for nbt, otherwise stores a class_9279
     * built from it.
     */
    private static void saveRootNbt(class_1799 stack, class_2487 nbt) {
        if (nbt.method_33133()) {
            stack.method_57381(class_9334.field_49628);
        } else {
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        }
    }

    /**
     * Adds an empty compound under NBT_KEY if absent; nothing reaches the stack until saveEqNbt
     * runs.
     */
    private static class_2487 getOrCreateEqNbt(class_1799 stack) {
        class_2487 root = getOrCreateRootNbt(stack);
        if (!root.method_10545(NBT_KEY)) {
            root.method_10566(NBT_KEY, new class_2487());
        }
        return root.method_68568(NBT_KEY);
    }

    /**
     * Fetches the root again and puts eq under NBT_KEY. This way a root that getOrCreateEqNbt
     * created fresh, and never attached, still reaches the stack through saveRootNbt.
     */
    private static void saveEqNbt(class_1799 stack, class_2487 eq) {
        class_2487 root = getOrCreateRootNbt(stack);
        root.method_10566(NBT_KEY, eq);
        saveRootNbt(stack, root);
    }
}
