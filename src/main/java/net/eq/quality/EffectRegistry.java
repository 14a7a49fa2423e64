/*
 * Defines a fixed catalogue of item effects, each a record of id, display name, description,
 * category and color, grouped into four immutable lists by item kind. getEffectsForItem asks
 * EntryRegistry what kind of item a stack is, picks the matching list and returns a fresh mutable
 * copy; shields get their own list plus four armor effects. getRandomEffect builds on that pool,
 * removes ids that QualityData says the stack already carries, and draws one uniformly with the
 * caller's Random. findById maps a stored id string back to its definition by scanning the four
 * lists. All state is static final and is set once when the class is initialized.
 */
package net.eq.quality;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1799;

/**
 * Holds no instance state, since every member is static, so the class acts only as a namespace for
 * the catalogue and its lookups.
 */
public class EffectRegistry {

    /**
     * Labels an effect's intended item kind. The lookups below choose effects by which list an
     * effect sits in, not by this value, so an effect offered to a shield can still report ARMOR.
     */
    public enum EffectCategory {
        ARMOR, TOOL, WEAPON, SHIELD
    }

    /**
     * Immutable definition of one effect. The id is the key that findById matches and that
     * getRandomEffect compares with the ids already stored on a stack. findById returns the first
     * match in armor, tool, weapon, shield order, so a repeated id would resolve to the earlier
     * list. displayName may repeat: the chosen-one, explorer, magnet and placeholder entries share
     * names across categories. As a record, two definitions are equal when all five components are
     * equal.
     */
    public record EffectDef(String id, String displayName, String description,
                            EffectCategory category, class_124 color) {}

    // ===== 护甲词条 (32) =====
    public static final EffectDef SWIFT_RANGER = new EffectDef("swift_ranger", "迅捷游侠", "+50速度 +5闪避值 -50护甲", EffectCategory.ARMOR, class_124.field_1075);
    public static final EffectDef HEAVY_ARMOR = new EffectDef("heavy_armor", "重甲", "+35护甲 -50速度", EffectCategory.ARMOR, class_124.field_1063);
    public static final EffectDef STALKER = new EffectDef("stalker", "潜行者", "潜行状态-10速度，并隐身", EffectCategory.ARMOR, class_124.field_1063);
    public static final EffectDef SEA_KING = new EffectDef("sea_king", "海王", "水下呼吸，水下移动速度增加", EffectCategory.ARMOR, class_124.field_1078);
    public static final EffectDef FLAME_DEVOTEE = new EffectDef("flame_devotee", "烈焰教徒", "白天+1攻击 +10护甲", EffectCategory.ARMOR, class_124.field_1061);
    public static final EffectDef MOON_DEVOTEE = new EffectDef("moon_devotee", "皎月教徒", "夜晚+20移速，并获得夜视效果", EffectCategory.ARMOR, class_124.field_1058);
    /**
     * LIGHTNESS, THORN_ARMOR, REGENERATION and FIRE_WALKER are also appended to the shield pool in
     * getEffectsForItem, and they keep their ARMOR category there.
     */
    public static final EffectDef LIGHTNESS = new EffectDef("lightness", "轻盈", "+10速度 免疫掉落伤害", EffectCategory.ARMOR, class_124.field_1068);
    public static final EffectDef NINJA = new EffectDef("ninja", "忍者", "+5闪避值 二段跳", EffectCategory.ARMOR, class_124.field_1063);
    public static final EffectDef THORN_ARMOR = new EffectDef("thorn_armor", "反甲", "+30护甲 受到攻击会反弹部分伤害", EffectCategory.ARMOR, class_124.field_1077);
    public static final EffectDef REGENERATION = new EffectDef("regeneration", "再生", "缓慢恢复生命值", EffectCategory.ARMOR, class_124.field_1060);
    public static final EffectDef FIRE_WALKER = new EffectDef("fire_walker", "戏火者", "免疫火焰和岩浆伤害", EffectCategory.ARMOR, class_124.field_1061);
    public static final EffectDef FORTRESS = new EffectDef("fortress", "坚固甲卫", "-80速度 -5闪避值 +20护甲 免疫弹射物的伤害", EffectCategory.ARMOR, class_124.field_1080);
    public static final EffectDef RAIN_CALLER = new EffectDef("rain_caller", "祈雨者", "雨天+20移速，并会缓慢恢复生命值", EffectCategory.ARMOR, class_124.field_1078);
    public static final EffectDef UNSTABLE = new EffectDef("unstable", "不稳定", "受到攻击有10%概率发生爆炸", EffectCategory.ARMOR, class_124.field_1061);
    public static final EffectDef ENDER_SHIFT = new EffectDef("ender_shift", "末影", "+5闪避值 受到攻击有30%概率闪现到附近", EffectCategory.ARMOR, class_124.field_1064);
    public static final EffectDef GHOUL = new EffectDef("ghoul", "食尸鬼", "-10护甲 击杀生物会恢复些许生命值", EffectCategory.ARMOR, class_124.field_1077);
    public static final EffectDef DEATH_DEFY = new EffectDef("death_defy", "死亡抗拒", "-5生命值 每次受到的伤害不会大于你的最大生命值", EffectCategory.ARMOR, class_124.field_1079);
    public static final EffectDef EXPLORER_ARMOR = new EffectDef("explorer_armor", "探险家", "+5速度 +5护甲 +5幸运值", EffectCategory.ARMOR, class_124.field_1060);
    public static final EffectDef GLUTTONY = new EffectDef("gluttony", "暴食", "-10速度 每次进食会恢复些许生命值", EffectCategory.ARMOR, class_124.field_1077);
    public static final EffectDef INFERIOR = new EffectDef("inferior", "低人一等", "潜行状态-10速度 +10护甲", EffectCategory.ARMOR, class_124.field_1080);
    public static final EffectDef CALM_MIND = new EffectDef("calm_mind", "心平", "免疫所有状态影响", EffectCategory.ARMOR, class_124.field_1068);
    public static final EffectDef FIRE_COAT = new EffectDef("fire_coat", "火甲", "-10闪避值 受到攻击有30%概率使目标燃烧", EffectCategory.ARMOR, class_124.field_1061);
    public static final EffectDef WATER_COAT = new EffectDef("water_coat", "水甲", "-10护甲 受到攻击有30%概率使目标获得3秒的缓慢III效果", EffectCategory.ARMOR, class_124.field_1078);
    public static final EffectDef SCAVENGER = new EffectDef("scavenger", "拾荒者", "-5护甲 受到攻击有30%概率使目标获得3秒的反胃效果", EffectCategory.ARMOR, class_124.field_1077);
    public static final EffectDef CHOSEN_ONE_ARMOR = new EffectDef("chosen_one_armor", "天选之人", "+200幸运值", EffectCategory.ARMOR, class_124.field_1065);
    /**
     * This is an ordinary pool entry, so it is drawn with the same odds as any other armor effect:
     * one in 32 while the stack owns no armor effects.
     */
    public static final EffectDef PLACEHOLDER_ARMOR = new EffectDef("placeholder_armor", "占位符", "没有效果，就为了浪费你一个格子", EffectCategory.ARMOR, class_124.field_1080);
    public static final EffectDef IRON_WILL = new EffectDef("iron_will", "钢铁意志", "+30护甲 免疫击退", EffectCategory.ARMOR, class_124.field_1080);
    public static final EffectDef AEGIS = new EffectDef("aegis", "神盾", "格挡概率+20%", EffectCategory.ARMOR, class_124.field_1075);
    public static final EffectDef PHOENIX = new EffectDef("phoenix", "凤凰", "死亡时复活一次(冷却5分钟)", EffectCategory.ARMOR, class_124.field_1061);
    public static final EffectDef TITAN = new EffectDef("titan", "泰坦", "+50护甲 -30速度", EffectCategory.ARMOR, class_124.field_1063);
    public static final EffectDef SHADOW = new EffectDef("shadow", "暗影", "潜行时+50%移速", EffectCategory.ARMOR, class_124.field_1064);
    public static final EffectDef BERSERK_ARMOR = new EffectDef("berserk_armor", "狂暴", "血量低于30%时+50%伤害", EffectCategory.ARMOR, class_124.field_1079);

    // ===== 工具词条 (12) =====
    public static final EffectDef EXPLORER_TOOL = new EffectDef("explorer_tool", "探险者", "+15速度 移动光源", EffectCategory.TOOL, class_124.field_1060);
    public static final EffectDef CHAIN_TREE = new EffectDef("chain_tree", "连锁砍树", "连锁砍树", EffectCategory.TOOL, class_124.field_1060);
    /**
     * chain_mine and vein_miner below have distinct ids, so getRandomEffect treats them as
     * different effects and one tool can roll both.
     */
    public static final EffectDef CHAIN_MINE = new EffectDef("chain_mine", "连锁挖矿", "连锁挖矿", EffectCategory.TOOL, class_124.field_1060);
    public static final EffectDef LIGHT_TOOL = new EffectDef("light_tool", "轻便工具", "+20速度", EffectCategory.TOOL, class_124.field_1075);
    public static final EffectDef SMELTING = new EffectDef("smelting", "烧制", "挖掘矿石将直接获得锭", EffectCategory.TOOL, class_124.field_1061);
    public static final EffectDef MAGNET_TOOL = new EffectDef("magnet_tool", "磁力", "周期性自动收集一定范围内的掉落物", EffectCategory.TOOL, class_124.field_1064);
    /**
     * Shares its display name with the armor and weapon chosen-one entries but has its own id, so
     * findById resolves each one separately.
     */
    public static final EffectDef CHOSEN_ONE_TOOL = new EffectDef("chosen_one_tool", "天选之人", "+200幸运值", EffectCategory.TOOL, class_124.field_1065);
    public static final EffectDef HIGH_YIELD = new EffectDef("high_yield", "高产", "+100%产值", EffectCategory.TOOL, class_124.field_1060);
    // 保留空效果，就为了浪费你一个格子
    public static final EffectDef PLACEHOLDER_TOOL = new EffectDef("placeholder_tool", "占位符", "没有效果，就为了浪费你一个格子", EffectCategory.TOOL, class_124.field_1080);
    public static final EffectDef VEIN_MINER = new EffectDef("vein_miner", "矿脉挖掘", "连锁挖同类型矿石", EffectCategory.TOOL, class_124.field_1064);
    public static final EffectDef LUMBERJACK = new EffectDef("lumberjack", "伐木工", "砍倒整棵树", EffectCategory.TOOL, class_124.field_1060);
    public static final EffectDef FERTILIZER = new EffectDef("fertilizer", "施肥", "右键草地方块加速作物生长", EffectCategory.TOOL, class_124.field_1060);

    // ===== 武器词条 (22) =====
    public static final EffectDef PICKPOCKET = new EffectDef("pickpocket", "顺手牵羊", "+15速度，每次攻击有20%概率偷取一件目标的掉落物", EffectCategory.WEAPON, class_124.field_1060);
    public static final EffectDef HOME_RUN = new EffectDef("home_run", "全垒打", "+3攻击，每次攻击有20%概率将目标击退超远距离", EffectCategory.WEAPON, class_124.field_1061);
    public static final EffectDef BERSERKER = new EffectDef("berserker", "狂战士", "+15速度 +10攻击 -100护甲", EffectCategory.WEAPON, class_124.field_1079);
    public static final EffectDef VAMPIRE = new EffectDef("vampire", "吸血鬼", "每次攻击会恢复造成伤害10%的生命值", EffectCategory.WEAPON, class_124.field_1079);
    public static final EffectDef NIGHT_BRINGER = new EffectDef("night_bringer", "黑夜使者", "+10%暴击伤害，每次攻击有10%概率使目标获得3秒的失明效果", EffectCategory.WEAPON, class_124.field_1064);
    public static final EffectDef SWEEP = new EffectDef("sweep", "横扫", "攻击变为范围伤害", EffectCategory.WEAPON, class_124.field_1075);
    public static final EffectDef CRUSHING = new EffectDef("crushing", "粉碎打击", "攻击会大幅降低目标装备的耐久", EffectCategory.WEAPON, class_124.field_1063);
    public static final EffectDef COMBO = new EffectDef("combo", "连击", "每次攻击有10%概率额外造成一次伤害", EffectCategory.WEAPON, class_124.field_1061);
    public static final EffectDef BARBARIAN = new EffectDef("barbarian", "野蛮人", "+15攻击，每次攻击有40%概率未命中", EffectCategory.WEAPON, class_124.field_1079);
    public static final EffectDef LIGHT_WEAPON = new EffectDef("light_weapon", "轻便武器", "+20速度", EffectCategory.WEAPON, class_124.field_1075);
    public static final EffectDef ELEMENTAL_SHAMAN = new EffectDef("elemental_shaman", "元素萨满", "每次攻击有10%概率触发随机元素效果", EffectCategory.WEAPON, class_124.field_1076);
    public static final EffectDef EXECUTIONER = new EffectDef("executioner", "处决者", "攻击有5%概率直接秒杀低血量的目标", EffectCategory.WEAPON, class_124.field_1079);
    public static final EffectDef EXPLORER_WEAPON = new EffectDef("explorer_weapon", "探险者", "+15速度 移动光源", EffectCategory.WEAPON, class_124.field_1060);
    public static final EffectDef MAGNET_WEAPON = new EffectDef("magnet_weapon", "磁力", "周期性自动收集一定范围内的掉落物", EffectCategory.WEAPON, class_124.field_1064);
    public static final EffectDef BLASTER = new EffectDef("blaster", "爆破鬼才", "每次攻击有10%概率触发爆炸", EffectCategory.WEAPON, class_124.field_1061);
    public static final EffectDef CHOSEN_ONE_WEAPON = new EffectDef("chosen_one_weapon", "天选之人", "+200幸运值", EffectCategory.WEAPON, class_124.field_1065);
    // 保留空效果，就为了浪费你一个格子
    public static final EffectDef PLACEHOLDER_WEAPON = new EffectDef("placeholder_weapon", "占位符", "没有效果，就为了浪费你一个格子", EffectCategory.WEAPON, class_124.field_1080);
    public static final EffectDef THUNDER_STRIKE = new EffectDef("thunder_strike", "雷击", "攻击有15%概率召唤闪电", EffectCategory.WEAPON, class_124.field_1075);
    public static final EffectDef ICE_NOVA = new EffectDef("ice_nova", "冰霜新星", "攻击有10%概率冻结周围3格内敌人", EffectCategory.WEAPON, class_124.field_1078);
    public static final EffectDef LIFE_TAP = new EffectDef("life_tap", "生命汲取", "每次攻击消耗5生命值造成双倍伤害", EffectCategory.WEAPON, class_124.field_1079);
    public static final EffectDef WARLORD = new EffectDef("warlord", "军阀", "+20攻击 -50速度", EffectCategory.WEAPON, class_124.field_1079);
    public static final EffectDef ASSASSIN = new EffectDef("assassin", "刺客", "背后攻击造成2倍伤害", EffectCategory.WEAPON, class_124.field_1064);

    // ===== 盾牌词条 (10) =====
    public static final EffectDef SHIELD_FORTRESS = new EffectDef("shield_fortress", "铜墙铁壁", "格挡时减少80%伤害", EffectCategory.SHIELD, class_124.field_1080);
    public static final EffectDef SHIELD_REFLECT = new EffectDef("shield_reflect", "镜之盾", "格挡成功时反弹30%伤害", EffectCategory.SHIELD, class_124.field_1075);
    public static final EffectDef SHIELD_THORN = new EffectDef("shield_thorn", "荆棘盾", "受到攻击时对攻击者造成5%最大生命值的伤害", EffectCategory.SHIELD, class_124.field_1077);
    public static final EffectDef SHIELD_BASH = new EffectDef("shield_bash", "盾击", "盾击附带5点额外伤害并击退敌人", EffectCategory.SHIELD, class_124.field_1065);
    public static final EffectDef SHIELD_GUARDIAN = new EffectDef("shield_guardian", "守护者", "格挡后3秒内+30%减伤", EffectCategory.SHIELD, class_124.field_1060);
    public static final EffectDef SHIELD_FIRE = new EffectDef("shield_fire", "烈焰盾", "格挡时使攻击者着火3秒", EffectCategory.SHIELD, class_124.field_1061);
    public static final EffectDef SHIELD_STEADFAST = new EffectDef("shield_steadfast", "坚定", "站立不动时+50%格挡效率", EffectCategory.SHIELD, class_124.field_1054);
    public static final EffectDef SHIELD_NOVA = new EffectDef("shield_nova", "盾之新星", "格挡时释放冲击波击退周围敌人", EffectCategory.SHIELD, class_124.field_1075);
    public static final EffectDef SHIELD_VAMPIRE = new EffectDef("shield_vampire", "吸血盾", "格挡时恢复5生命值", EffectCategory.SHIELD, class_124.field_1079);
    public static final EffectDef SHIELD_BULWARK = new EffectDef("shield_bulwark", "壁垒", "格挡时获得3秒力量效果", EffectCategory.SHIELD, class_124.field_1065);

    // ===== 效果列表 =====
    private static final List<EffectDef> ARMOR_EFFECTS = List.of(
            SWIFT_RANGER, HEAVY_ARMOR, STALKER, SEA_KING, FLAME_DEVOTEE,
            MOON_DEVOTEE, LIGHTNESS, NINJA, THORN_ARMOR, REGENERATION,
            FIRE_WALKER, FORTRESS, RAIN_CALLER, UNSTABLE, ENDER_SHIFT,
            GHOUL, DEATH_DEFY, EXPLORER_ARMOR, GLUTTONY, INFERIOR,
            CALM_MIND, FIRE_COAT, WATER_COAT, SCAVENGER, CHOSEN_ONE_ARMOR, PLACEHOLDER_ARMOR,
            IRON_WILL, AEGIS, PHOENIX, TITAN, SHADOW, BERSERK_ARMOR
    );

    /**
     * getEffectsForItem returns a copy of these twelve tool effects only for stacks that
     * EntryRegistry reports as tools but not as shields or weapons.
     */
    private static final List<EffectDef> TOOL_EFFECTS = List.of(
            EXPLORER_TOOL, CHAIN_TREE, CHAIN_MINE, LIGHT_TOOL,
            SMELTING, MAGNET_TOOL, CHOSEN_ONE_TOOL, HIGH_YIELD, PLACEHOLDER_TOOL,
            VEIN_MINER, LUMBERJACK, FERTILIZER
    );

    /**
     * These twenty-two entries also serve as the fallback pool for any stack that matches none of
     * the four item kinds, so such a stack can still roll an effect.
     */
    private static final List<EffectDef> WEAPON_EFFECTS = List.of(
            PICKPOCKET, HOME_RUN, BERSERKER, VAMPIRE, NIGHT_BRINGER,
            SWEEP, CRUSHING, COMBO, BARBARIAN, LIGHT_WEAPON,
            ELEMENTAL_SHAMAN, EXECUTIONER, EXPLORER_WEAPON, MAGNET_WEAPON,
            BLASTER, CHOSEN_ONE_WEAPON, PLACEHOLDER_WEAPON,
            THUNDER_STRIKE, ICE_NOVA, LIFE_TAP, WARLORD, ASSASSIN
    );

    /**
     * The pool handed out for shields is these ten entries plus four armor effects, fourteen in
     * all.
     */
    private static final List<EffectDef> SHIELD_EFFECTS = List.of(
            SHIELD_FORTRESS, SHIELD_REFLECT, SHIELD_THORN, SHIELD_BASH,
            SHIELD_GUARDIAN, SHIELD_FIRE, SHIELD_STEADFAST,
            SHIELD_NOVA, SHIELD_VAMPIRE, SHIELD_BULWARK
    );

    /**
     * Returns a new ArrayList on each call, so callers may add, remove or reorder entries without
     * touching the immutable List.of constants. The checks run in shield, weapon, tool, armor
     * order, and a stack that matches several kinds gets the first matching pool. For example, a
     * stack reported as both weapon and tool gets the 22 weapon effects.
     */
    public static List<EffectDef> getEffectsForItem(class_1799 stack) {
        // Shield is tested first, so a shield gets the shield pool even if EntryRegistry also
        // reports it as another kind.
        if (EntryRegistry.isShield(stack)) {
            // 盾牌还可获得部分护甲词条
            List<EffectDef> combined = new ArrayList<>(SHIELD_EFFECTS);
            // These four are appended after the ten shield entries and sit at indexes 10 to 13.
            // The draw in getRandomEffect is uniform, so on a shield with no effects yet each of
            // the 14 entries has a one in 14 chance.
            combined.add(REGENERATION);
            combined.add(THORN_ARMOR);
            combined.add(FIRE_WALKER);
            combined.add(LIGHTNESS);
            return combined;
        }
        if (EntryRegistry.isWeapon(stack)) return new ArrayList<>(WEAPON_EFFECTS);
        if (EntryRegistry.isTool(stack)) return new ArrayList<>(TOOL_EFFECTS);
        // Armor stacks get all 32 armor effects.
        if (EntryRegistry.isArmor(stack)) return new ArrayList<>(ARMOR_EFFECTS);
        return new ArrayList<>(WEAPON_EFFECTS);
    }

    /**
     * Scans the lists linearly in armor, tool, weapon, shield order and returns the first
     * definition whose id exactly equals the argument. String.equals is case-sensitive, and a null
     * argument makes every comparison false, so unrecognized ids and null both return null and
     * callers must handle that. The four armor effects shared with shields are found in the armor
     * list, so an id read from a shield can resolve to an ARMOR definition.
     */
    public static EffectDef findById(String id) {
        for (EffectDef e : ARMOR_EFFECTS) if (e.id().equals(id)) return e;
        for (EffectDef e : TOOL_EFFECTS) if (e.id().equals(id)) return e;
        for (EffectDef e : WEAPON_EFFECTS) if (e.id().equals(id)) return e;
        for (EffectDef e : SHIELD_EFFECTS) if (e.id().equals(id)) return e;
        return null;
    }

    /**
     * Draws one effect for the stack and prefers effects it does not carry yet. Ids on the stack
     * that fall outside this stack's pool do not shrink the choice. For example, a tool that
     * already has chain_mine and smelting leaves 10 of the 12 tool effects, and nextInt(10) picks
     * index 0 to 9 among them in list order.
     */
    public static EffectDef getRandomEffect(class_1799 stack, Random random) {
        List<EffectDef> pool = getEffectsForItem(stack);
        // Returning here avoids calling nextInt(0), which throws IllegalArgumentException.
        if (pool.isEmpty()) return null;
        // Ids read from the stack are compared as plain strings against each EffectDef id.
        List<String> existing = QualityData.getEffectIds(stack);
        List<EffectDef> available = new ArrayList<>();
        // The filter keeps pool order, so the same Random sequence with the same existing ids
        // always yields the same effect.
        for (EffectDef e : pool) if (!existing.contains(e.id())) available.add(e);
        // 所有词条都已拥有时允许重复
        if (available.isEmpty()) available = pool;
        // random.nextInt(n) returns 0 to n-1, so every entry in available is equally likely, and
        // the caller's Random decides whether the result can be reproduced.
        return available.get(random.nextInt(available.size()));
    }
}
