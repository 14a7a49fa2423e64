/*
 * Registers the operator command eqc with two forms under a player target. The level form goes to
 * executeLevel, which rerolls random effects on an item that already has a quality. The quality
 * form goes to execute, which checks the held item and resolves the quality. It then takes entries
 * either from JSON parsed by parseEntriesJson or from random generation, and only after every
 * check passes does it write quality, level 0, cleared effects and entries. Two suggestion
 * providers fill in quality names and entry ids or JSON snippets while typing.
 */
package net.eq.command;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.eq.quality.ColorCode;
import net.eq.quality.EffectRegistry;
import net.eq.quality.EntryRegistry;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7157;

/**
 * 品质赋予命令 /eqc
 * 用法: /eqc <target> <quality> [json词条]
 *       /eqc <target> level <level>
 * <quality>: 劣质/普通/优秀/精良/史诗/传说/神话/创世
 * [json词条]: 自定义词条列表
 */
public class EQCCommand {

	/**
	 * One shared Gson instance, used by parseEntriesJson for both array and object roots.
	 */
	private static final Gson GSON = new Gson();

	/** 翻译颜色代码的辅助方法 */
	private static class_5250 text(String msg) {
		// Every message in this class passes through here, so the &-style codes in its strings are
		// converted before being wrapped as literal text.
		return class_2561.method_43470(ColorCode.translateAltCodes(msg));
	}

	public static void register(CommandDispatcher<class_2168> dispatcher,
	                            class_7157 registryAccess,
	                            class_2170.class_5364 environment) {
		// The requirement applies to the whole tree. Because entries is a greedy string,
		// everything after the quality, spaces included, becomes the JSON text.
		dispatcher.register(class_2170.method_9247("eqc")
			.requires(class_2170.method_71774(class_2170.field_31838))
			.then(class_2170.method_9244("target", class_2186.method_9305())
				.then(class_2170.method_9247("level")
					.then(class_2170.method_9244("level", IntegerArgumentType.integer(0))
					.executes(ctx -> executeLevel(ctx, class_2186.method_9315(ctx, "target"),
							IntegerArgumentType.getInteger(ctx, "level")))))
				.then(class_2170.method_9244("quality", StringArgumentType.string())
				.suggests(QualitySuggestionProvider.INSTANCE)
				.executes(ctx -> execute(ctx,
					class_2186.method_9315(ctx, "target"),
					StringArgumentType.getString(ctx, "quality"),
					null))
					.then(class_2170.method_9244("entries", StringArgumentType.greedyString())
					.suggests(EntrySuggestionProvider.INSTANCE)
					.executes(ctx -> execute(ctx,
						class_2186.method_9315(ctx, "target"),
						StringArgumentType.getString(ctx, "quality"),
						StringArgumentType.getString(ctx, "entries")))))));
	}

	/** 设置已有物品的随机词条等级 */
	private static int executeLevel(CommandContext<class_2168> ctx,
	                                class_3222 target, int level) {
		class_2168 source = ctx.getSource();
		// All later QualityData calls act on this held stack.
		class_1799 stack = target.method_6047();

		// Returning 0 reports failure to the dispatcher, and no item data has been touched yet.
		if (stack.method_7960()) {
			source.method_9213(text("&c" + target.method_5477().getString() + " 手上没有物品！"));
			return 0;
		}
		// The level form only works on items already given a quality through execute.
		if (!QualityData.hasQuality(stack)) {
			source.method_9213(text("&c此物品还没有品质，请先设置品质！"));
			return 0;
		}

		QualityData.setLevel(stack, level);
		// 清空并重新生成特效
		QualityData.setEffectIds(stack, new ArrayList<>());
		int added = 0;
		// Each iteration adds at most one effect, and a null from getRandomEffect adds nothing. So
		// level 3 with one null result leaves 2 effects, and level 0 leaves none.
		for (int i = 0; i < level; i++) {
			EffectRegistry.EffectDef effect = EffectRegistry.getRandomEffect(stack, new Random());
			if (effect != null) {
				QualityData.addEffect(stack, effect);
				added++;
			}
		}
		// The feedback lambda needs an effectively final copy of the counter.
		final int finalAdded = added;
		source.method_9226(() -> text("&e已将 &f" + target.method_5477().getString()
				+ " &e的物品等级设置为 " + level + "，获得 " + finalAdded + " 个特效"), false);
		return 1;
	}

	private static int execute(CommandContext<class_2168> ctx,
	                           class_3222 target, String qualityName, String entriesJson) {
		class_2168 source = ctx.getSource();
		class_1799 stack = target.method_6047();

		if (stack.method_7960()) {
			source.method_9213(text("&c" + target.method_5477().getString() + " 手上没有物品！"));
			return 0;
		}
		if (!EntryRegistry.canHaveQuality(stack)) {
			source.method_9213(text("&c此物品不支持装备品质！"));
			return 0;
		}

		// An unknown name gives null, which is reported without changing the item.
		QualityLevel quality = QualityLevel.fromName(qualityName);
		if (quality == null) {
			source.method_9213(text("&c无效的品质等级：" + qualityName + "。可用品质：劣质/普通/优秀/精良/史诗/传说/神话/创世"));
			return 0;
		}

		// 处理词条
		List<QualityEntry> entries;
		// A null value means the entries argument was omitted. That case, like an empty string,
		// falls back to random entries for this quality.
		if (entriesJson != null && !entriesJson.isEmpty()) {
			try {
				// Trimming keeps leading spaces from defeating the '[' test in parseEntriesJson.
				entries = parseEntriesJson(entriesJson.trim());
			} catch (Exception e) {
				// Any exception, whether a Gson syntax error, a failed getAs conversion or a
				// missing field, becomes this message with the item left as it was.
				source.method_9213(text("&c词条JSON解析失败：" + e.getMessage()));
				return 0;
			}
		} else {
			entries = QualityData.generateRandomEntries(stack, quality, new Random());
		}

		// 校验词条数量上限
		if (entries.size() >= 256) {
			source.method_9213(text("&c词条数量不能超过255个！当前：" + entries.size()));
			return 0;
		}

		// 设置品质（词条校验通过后才改动物品）
		QualityData.setQuality(stack, quality);
		QualityData.setLevel(stack, 0);
		// 清空旧特效
		QualityData.setEffectIds(stack, new ArrayList<>());
		QualityData.setEntries(stack, entries);

		class_5250 msg = class_2561.method_43473()
				.method_10852(text("&a已将 &f"))
				.method_10852(stack.method_7964())
				.method_10852(text(" &a设置为 &f"));
		// Rainbow qualities get per-character coloring from ColorCode.rainbowText, while the
		// others get a single style colored by the quality.
		if (quality.isRainbow()) {
			msg.method_10852(ColorCode.rainbowText("[" + quality.getDisplayName() + "]"));
		} else {
			msg.method_10852(text("[" + quality.getDisplayName() + "]")
					.method_10862(class_2583.field_24360.method_10977(quality.getColor())));
		}
		msg.method_10852(text(" &aLv.0 &7（" + entries.size() + "个词条）"));
		source.method_9226(() -> msg, false);

		if (!entries.isEmpty()) {
			// One feedback line per entry, numbered from 1.
			for (int i = 0; i < entries.size(); i++) {
				final int index = i;
				final QualityEntry entry = entries.get(i);
				source.method_9226(() -> text("  &7词条" + (index + 1) + ": &e" + entry.getDisplay()), false);
			}
		}
		return 1;
	}

	/** 从JSON解析词条列表 [{"id":"x","lvl":a}] */
	private static List<QualityEntry> parseEntriesJson(String json) throws Exception {
		List<QualityEntry> entries = new ArrayList<>();
		if (json.isEmpty()) return entries;

		// 支持数组格式 [...] 或对象格式 {"eq": [...]}
		JsonArray eqArray;
		// The root shape is chosen by the first character. "[" parses an array, and anything else
		// must be an object holding "eq", for example {"eq":[{"id":"x","lvl":2}]}.
		if (json.startsWith("[")) {
			eqArray = GSON.fromJson(json, JsonArray.class);
		} else {
			JsonObject root = GSON.fromJson(json, JsonObject.class);
			if (!root.has("eq")) {
				throw new Exception("JSON缺少'eq'字段，或请直接使用数组格式 [{\"id\":\"x\",\"lvl\":a}]");
			}
			eqArray = root.getAsJsonArray("eq");
		}

		if (eqArray == null || eqArray.size() == 0) return entries;

		for (JsonElement elem : eqArray) {
			// Each element must be an object, otherwise getAsJsonObject throws and execute reports
			// it.
			JsonObject entryObj = elem.getAsJsonObject();
			if (!entryObj.has("id")) {
				throw new Exception("词条缺少\"id\"字段");
			}
			String id = entryObj.get("id").getAsString();
			if (id == null || id.isEmpty()) {
				throw new Exception("词条ID不能为空");
			}
	
			String value = "";
			// 支持 "lvl" 和 "v" 两种字段名
			JsonElement vElem = entryObj.get("lvl");
			if (vElem == null) {
				vElem = entryObj.get("v");
			}
			if (vElem == null) {
				throw new Exception("词条 \"" + id + "\" 缺少\"lvl\"或\"v\"字段");
			}
			if (vElem.isJsonPrimitive()) {
				// 尝试作为数字或字符串获取
				JsonPrimitive prim = vElem.getAsJsonPrimitive();
				// The value is always stored as a string, so {"lvl":3} and {"lvl":"3"} both give
				// "3".
				if (prim.isNumber()) {
					value = prim.getAsNumber().toString();
				} else {
					value = prim.getAsString();
				}
			} else {
				// A non-primitive value relies on Gson's getAsString, which works only for a
				// one-element array. Other shapes throw.
				value = vElem.getAsString();
			}
	
			// Entries keep the array order, and duplicate ids are not merged here.
			entries.add(new QualityEntry(id, value));
		}

		return entries;
	}

	/** 品质类型自动补全（支持中文） */
	private static class QualitySuggestionProvider implements SuggestionProvider<class_2168> {
		static final QualitySuggestionProvider INSTANCE = new QualitySuggestionProvider();

		@Override
		public CompletableFuture<Suggestions> getSuggestions(CommandContext<class_2168> context,
		                                                      SuggestionsBuilder builder) {
			// Matching is a case-insensitive prefix test on both the display name and the enum
			// name, so empty input matches every level.
			String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
			for (QualityLevel ql : QualityLevel.values()) {
				String disp = ql.getDisplayName().toLowerCase(Locale.ROOT);
				String eng = ql.name().toLowerCase(Locale.ROOT);
				if (disp.startsWith(remaining) || eng.startsWith(remaining)) {
					// 中文加双引号，英文直接补
					builder.suggest("\"" + ql.getDisplayName() + "\"");
					builder.suggest(ql.name());
				}
			}
			return builder.buildFuture();
		}
	}

	/** 词条名自动补全（通过反射收集所有注册的词条） */
	private static class EntrySuggestionProvider implements SuggestionProvider<class_2168> {
		static final EntrySuggestionProvider INSTANCE = new EntrySuggestionProvider();

		@Override
		public CompletableFuture<Suggestions> getSuggestions(CommandContext<class_2168> context,
		                                                      SuggestionsBuilder builder) {
			String remaining = builder.getRemaining();
			String lower = remaining.toLowerCase(Locale.ROOT);

			// The LinkedHashSet drops names that repeat, such as an id equal to its display name,
			// and keeps the order they were found in.
			Set<String> names = new LinkedHashSet<>();

			// 通过反射收集所有注册词条的 displayName 和 id
			for (Field field : EntryRegistry.class.getDeclaredFields()) {
				if (field.getType() == EntryRegistry.EntryDef.class) {
					try {
						EntryRegistry.EntryDef def = (EntryRegistry.EntryDef) field.get(null);
						names.add(def.displayName());
						names.add(def.id());
					} catch (IllegalAccessException ignored) {}
				}
			}

			for (String name : names) {
				String nameLower = name.toLowerCase(Locale.ROOT);
				// 按中文名/英文ID前缀匹配
				if (nameLower.startsWith(lower)) {
					builder.suggest(name);
				}
				// JSON片段匹配
				String frag = "\"id\":\"" + name + "\",\"lvl\":1";
				if (frag.toLowerCase(Locale.ROOT).contains(lower)) {
					builder.suggest(frag);
				}
				// 完整JSON数组匹配
				String full = "[{\"id\":\"" + name + "\",\"lvl\":1}]";
				if (full.toLowerCase(Locale.ROOT).contains(lower)) {
					builder.suggest(full);
				}
			}
			return builder.buildFuture();
		}
	}
}
