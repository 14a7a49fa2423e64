/*
 * Registers a replacement give command that can attach a quality to every stack it hands out, with
 * either random or explicitly listed entries. register builds the Brigadier tree, and each of its
 * three executes branches calls give, passing null for the extra text when it is absent. give
 * parses the bracketed text into a QualityLevel and, when a ":{" section follows the name, into an
 * entry list via parseEntries and fixUnquotedKeys. It does all of this before building any stack,
 * so a malformed argument fails before anything is given. All user-facing text goes through
 * text(), which translates ColorCode alternate codes.
 */
package net.eq.command;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import net.eq.quality.ColorCode;
import net.eq.quality.EntryRegistry;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2287;
import net.minecraft.class_2290;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7157;

/**
 * EQ 增强版 /give 命令 —— 格式：
 *
 *   /give <目标> <物品> <数量> <EQ参数>
 *
 *   EQ 参数格式（用 [ ] 包裹）：
 *     q:品质名            → 随机生成词条
 *     q:品质名:{词条列表} → 精确指定词条
 *
 *   示例：
 *     /give @s diamond_sword 1 [q:品质名]
 *     /give @s diamond_sword 1 [q:品质名:{id:"武器伤害",v:9},{id:"int",v:100}]
 */
public class EQGiveCommand {

    /**
     * Shared Gson instance, used only by parseEntries to read the entry list as a JsonArray.
     */
    private static final Gson GSON = new Gson();

    /** 修复 {id:"x"} → {"id":"x"} 的正则（匹配 { 或 , 后跟无引号key 再跟 :） */
    private static final Pattern UNQUOTED_KEY = Pattern.compile(
            "(\\{|\\,)\\s*([a-zA-Z_][a-zA-Z0-9_]*)\\s*:"
    );

    /**
     * Runs msg through ColorCode.translateAltCodes before wrapping it with
     * class_2561.method_43470, so every message built in this class can use the mod's alternate
     * color codes.
     */
    private static class_5250 text(String msg) {
        return class_2561.method_43470(ColorCode.translateAltCodes(msg));
    }

    /**
     * One literal with three execution points: item alone gives 1, item plus count (at least 1)
     * gives that many, and an added eqData forwards the rest of the input, spaces included,
     * because greedyString consumes everything to the end. The single requires predicate on the
     * root gates all three.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher,
                                class_7157 registryAccess,
                                class_2170.class_5364 environment) {
        dispatcher.register(class_2170.method_9247("give")
                .requires(class_2170.method_71774(class_2170.field_31838))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .then(class_2170.method_9244("item", class_2287.method_9776(registryAccess))
                                .executes(ctx -> give(ctx.getSource(),
                                        class_2287.method_9777(ctx, "item"),
                                        class_2186.method_9312(ctx, "targets"),
                                        1, null))
                                .then(class_2170.method_9244("count", IntegerArgumentType.integer(1))
                                        .executes(ctx -> give(ctx.getSource(),
                                                class_2287.method_9777(ctx, "item"),
                                                class_2186.method_9312(ctx, "targets"),
                                                IntegerArgumentType.getInteger(ctx, "count"),
                                                null))
                                        .then(class_2170.method_9244("eqData", StringArgumentType.greedyString())
                                                .executes(ctx -> give(ctx.getSource(),
                                                        class_2287.method_9777(ctx, "item"),
                                                        class_2186.method_9312(ctx, "targets"),
                                                        IntegerArgumentType.getInteger(ctx, "count"),
                                                        StringArgumentType.getString(ctx, "eqData")))
                                        )
                                )
                        )
                )
        );
    }

    private static int give(class_2168 source, class_2290 itemArg,
                            Collection<class_3222> targets, int count, String eqDataRaw) {

        // quality stays null unless eqData is supplied, and a null quality means stacks are given
        // unmodified with the plain feedback message. entries stays null when no explicit list is
        // given, which selects random generation per stack.
        QualityLevel quality = null;
        List<QualityEntry> entries = null;

        if (eqDataRaw != null && !eqDataRaw.isEmpty()) {
            String raw = eqDataRaw.trim();
            // Both brackets are required after trimming. "q:COMMON" without brackets is rejected
            // and the command returns 0, meaning no success.
            if (!raw.startsWith("[") || !raw.endsWith("]")) {
                source.method_9213(text("&cEQ参数格式错误，需要 [...] 包裹。"
                        + "示例: [q:\"神话\":{id:\"武器伤害\",lvl:9}]"));
                return 0;
            }

            // "[q:COMMON:{id:\"int\",v:100}]" becomes "q:COMMON:{id:\"int\",v:100}" here. Removing
            // the "q:" prefix then leaves "COMMON:{id:\"int\",v:100}".
            String inner = raw.substring(1, raw.length() - 1).trim();

            if (!inner.startsWith("q:")) {
                source.method_9213(text("&cEQ参数必须以 q: 开头"));
                return 0;
            }

            inner = inner.substring(2).trim();

            // The first ":{" splits the name from the entry list. In "COMMON:{id:\"int\",v:100}"
            // it sits at index 6, so the name is "COMMON" and the entry text starts at index 7
            // with "{". Without ":{" the whole remainder is the name.
            int colonBrace = inner.indexOf(":{");
            String qualityName;
            if (colonBrace >= 0) {
                qualityName = inner.substring(0, colonBrace).trim();
                String entriesRaw = inner.substring(colonBrace + 1).trim();
                if (!entriesRaw.isEmpty()) {
                    try {
                        // Any exception from parseEntries is reported with its message and aborts
                        // the command, including Gson's exception for a non-object element.
                        entries = parseEntries(entriesRaw);
                    } catch (Exception e) {
                        source.method_9213(text("&c词条解析失败: " + e.getMessage()));
                        return 0;
                    }
                }
            } else {
                qualityName = inner.trim();
            }

            // Allows a quoted name, so "\"COMMON\"" becomes COMMON. Because && short-circuits, a
            // lone quote character fails the length test and is not cut into an invalid substring.
            if (qualityName.startsWith("\"") && qualityName.endsWith("\"") && qualityName.length() >= 2) {
                qualityName = qualityName.substring(1, qualityName.length() - 1);
            }

            // A null from QualityLevel.fromName is treated as an unknown name, and the command
            // returns 0 without giving anything.
            quality = QualityLevel.fromName(qualityName);
            if (quality == null) {
                source.method_9213(text("&c无效品质: &f" + qualityName
                        + "&c。可用: 劣质/普通/优秀/精良/史诗/传说/神话/创世 / INFERIOR/COMMON/..."));
                return 0;
            }
        }

        class_1799 template;
        try {
            // One template is built from the item argument, and each stack below starts from
            // template.method_7972() rather than from the template itself.
            template = itemArg.method_9781(1, false);
        } catch (CommandSyntaxException e) {
            source.method_9213(text("&c物品解析失败: " + e.getMessage()));
            return 0;
        }

        // The quality check runs against the template before any target is touched, so an
        // unsupported item fails with nothing delivered.
        if (quality != null && !EntryRegistry.canHaveQuality(template)) {
            source.method_9213(text("&c此物品不支持装备品质！"));
            return 0;
        }

        // Captured for the feedback and the return value: 3 targets with count 5 return 15.
        int targetsCount = targets.size();
        for (class_3222 player : targets) {
            // count is split into stacks no larger than template.method_7914(), so count 130 with
            // a cap of 64 yields 64, 64 and 2, repeated for each target.
            int remaining = count;
            while (remaining > 0) {
                int stackSize = Math.min(remaining, template.method_7914());
                class_1799 stack = template.method_7972();
                stack.method_7939(stackSize);
                remaining -= stackSize;

                // Each stack is reset to level 0 with an empty effect-id list before its entries
                // are set, so explicit and random mode differ only in the entries.
                if (quality != null) {
                    QualityData.setQuality(stack, quality);
                    QualityData.setLevel(stack, 0);
                    QualityData.setEffectIds(stack, new ArrayList<>());

                    List<QualityEntry> finalEntries;
                    // Explicit mode passes the one parsed list to every stack. Random mode
                    // generates entries anew per stack with a fresh Random, so stacks from the
                    // same command can differ.
                    if (entries != null) {
                        finalEntries = entries;
                    } else {
                        finalEntries = QualityData.generateRandomEntries(stack, quality, new Random());
                    }
                    QualityData.setEntries(stack, finalEntries);
                }

                // If method_7394 returns false and the stack is not method_7960, the stack goes to
                // player.method_7328, and method_6975 is called on a non-null result.
                boolean inserted = player.method_31548().method_7394(stack);
                if (!inserted && !stack.method_7960()) {
                    class_1542 itemEntity = player.method_7328(stack, false);
                    if (itemEntity != null) {
                        itemEntity.method_6975();
                    }
                }
            }
        }

        // The name comes from the template, and count in the message is the per-target count, not
        // the total.
        final String itemName = template.method_7964().getString();
        if (quality != null) {
            final QualityLevel finalQuality = quality;
            // The feedback is built lazily in a supplier and appends the quality's display name in
            // brackets. The name is rainbow when isRainbow holds, otherwise bold in getColor().
            // CommandFeedbackMixin also wraps method_9226, so this text then passes through
            // TextCodeTranslator.
            source.method_9226(() -> {
                class_5250 msg = class_2561.method_43473()
                        .method_10852(text("&a已给予 &f" + targetsCount + "&a 个目标 &f" + itemName + " &ax" + count))
                        .method_10852(text(" &7["));
                if (finalQuality.isRainbow()) {
                    msg.method_10852(ColorCode.rainbowText(finalQuality.getDisplayName()));
                } else {
                    msg.method_10852(class_2561.method_43470(finalQuality.getDisplayName())
                            .method_10862(class_2583.field_24360.method_10977(finalQuality.getColor()).method_10982(true)));
                }
                msg.method_10852(text("&7]"));
                return msg;
            }, true);
        } else {
            source.method_9226(() -> text("&a已给予 &f" + targetsCount + "&a 个目标 &f" + itemName + " &ax" + count), true);
        }
        // Returns the requested total across targets, e.g. 2 targets with count 64 return 128,
        // whatever method_7394 reported.
        return count * targetsCount;
    }

    /**
     * 解析词条JSON数组
     * 输入: {id:"tank",lvl:9},{id:"event_quality_additions",lvl:4}
     */
    private static List<QualityEntry> parseEntries(String raw) throws Exception {
        // Quoting bare keys and adding brackets turns {id:"int",v:100},{id:"tank",lvl:9} into
        // [{"id":"int","v":100},{"id":"tank","lvl":9}].
        String s = raw.trim();
        s = fixUnquotedKeys(s);
        s = "[" + s + "]";

        JsonArray arr;
        try {
            // Gson syntax errors are rethrown as a plain Exception with a prefixed message, which
            // give reports to the source.
            arr = GSON.fromJson(s, JsonArray.class);
        } catch (JsonSyntaxException e) {
            throw new Exception("JSON格式错误: " + e.getMessage());
        }

        if (arr == null || arr.size() == 0) return Collections.emptyList();

        List<QualityEntry> entries = new ArrayList<>();
        for (JsonElement elem : arr) {
            // Every element must be a JSON object with "id", because getAsJsonObject throws for
            // anything else.
            JsonObject obj = elem.getAsJsonObject();
            if (!obj.has("id")) throw new Exception("词条缺少 \"id\" 字段");
            String id = obj.get("id").getAsString();

            // "lvl" wins over "v" when both are present, so {id:"a",lvl:9,v:4} keeps 9.
            JsonElement vElem = obj.get("lvl");
            if (vElem == null) vElem = obj.get("v");
            if (vElem == null) throw new Exception("词条 \"" + id + "\" 缺少 \"lvl\" 或 \"v\" 字段");

            String value;
            if (vElem.isJsonPrimitive()) {
                JsonPrimitive prim = vElem.getAsJsonPrimitive();
                // Values are stored as strings: 9 becomes "9", and "x" is kept as x without
                // quotes. Other elements use getAsString, which throws for an object, so
                // {id:"a",v:{}} fails.
                value = prim.isNumber() ? prim.getAsNumber().toString() : prim.getAsString();
            } else {
                value = vElem.getAsString();
            }

            entries.add(new QualityEntry(id, value));
        }
        return entries;
    }

    /**
     * 把 {id:"tank"} 或 ,id:"tank" 修复为 {"id":"tank"} 或 ,"id":"tank"
     * 只处理 { 或 , 后直接跟无引号 key 再跟 : 的情况
     */
    private static String fixUnquotedKeys(String raw) {
        // Quotes each key matched after "{" or "," and drops the whitespace around it, so "{ id
        // :\"a\", v:1}" becomes "{\"id\":\"a\",\"v\":1}". Keys that are already quoted don't
        // match, since a quote is outside the identifier class.
        return UNQUOTED_KEY.matcher(raw).replaceAll("$1\"$2\":");
    }
}
