/*
 * Extends the tooltip list returned by class_1799.method_7950 for stacks that carry a quality. The
 * first line gets a quality prefix, and level, entry and effect sections are appended after
 * everything already present. Data is read through QualityData, entry styling comes from
 * EntryRegistry and level wording from ItemLevel. Stacks without a resolvable quality return the
 * list unchanged.
 */
package net.eq.mixin;

import java.util.List;

import net.eq.quality.ColorCode;
import net.eq.quality.EffectRegistry;
import net.eq.quality.EntryRegistry;
import net.eq.quality.ItemLevel;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public class ItemStackMixin {

    /**
     * 在物品提示尾部追加品质、词条和特效信息
     * 品质等级显示在物品名称前面，彩虹品质有渐变彩色文字，词条显示在Lore后面
     */
    @Inject(
        method = "method_7950(Lnet/minecraft/class_1792$class_9635;Lnet/minecraft/class_1657;Lnet/minecraft/class_1836;)Ljava/util/List;",
        at = @At("RETURN")
    )
    private void eq_appendQualityTooltip(
            class_1792.class_9635 context,
            @Nullable class_1657 player,
            class_1836 type,
            CallbackInfoReturnable<List<class_2561>> cir
    ) {
        // The double cast is the usual Mixin way to treat the mixin instance as the target
        // class_1799.
        class_1799 stack = (class_1799) (Object) this;

        if (!QualityData.hasQuality(stack)) return;

        // The returned list is edited in place with set and add, so it must be mutable.
        List<class_2561> tooltip = cir.getReturnValue();
        QualityLevel quality = QualityData.getQuality(stack);
        // A passing hasQuality is not enough; a stack whose stored quality cannot be resolved is
        // also left alone.
        if (quality == null) return;

        // 在物品名称前面追加品质标签
        if (!tooltip.isEmpty() && quality != QualityLevel.INFERIOR) {
            // The first entry is rebuilt as prefix, separator, original. Most qualities get their
            // display name (rainbow, or bold in getColor()) plus " ★ ". INFERIOR instead gets a
            // gray fixed label and a plain space.
            class_2561 originalName = tooltip.get(0);
            if (quality.isRainbow()) {
                // 彩虹文字渐变效果
                class_5250 rainbowName = ColorCode.rainbowText(quality.getDisplayName());
                class_5250 newName = class_2561.method_43473()
                        .method_10852(rainbowName)
                        .method_10852(class_2561.method_43470(" ★ "))
                        .method_10852(originalName);
                tooltip.set(0, newName);
            } else {
                class_5250 qualityName = class_2561.method_43470(quality.getDisplayName())
                        .method_10862(class_2583.field_24360.method_10977(quality.getColor()).method_10982(true));
                class_5250 newName = class_2561.method_43473()
                        .method_10852(qualityName)
                        .method_10852(class_2561.method_43470(" ★ "))
                        .method_10852(originalName);
                tooltip.set(0, newName);
            }
        } else if (!tooltip.isEmpty() && quality == QualityLevel.INFERIOR) {
            // 劣质物品：使用灰色标识
            class_2561 originalName = tooltip.get(0);
            class_5250 newName = class_2561.method_43473()
                    .method_10852(class_2561.method_43470("劣质").method_10862(class_2583.field_24360.method_10977(class_124.field_1080)))
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(originalName);
            tooltip.set(0, newName);
        }

        // 显示等级
        int level = QualityData.getLevel(stack);
        String levelText = "等级: " + level;
        // Infinite durability wins. Otherwise the durability description is added only when the
        // bonus percent is above 0, so a level with no bonus shows just the number.
        if (ItemLevel.isInfiniteDurability(level)) {
            levelText += " &7(无限耐久)";
        } else {
            int bonusPercent = ItemLevel.getDurabilityBonusPercent(level);
            if (bonusPercent > 0) {
                levelText += " &7(" + ItemLevel.getDurabilityDesc(level) + "耐久)";
            }
        }
        tooltip.add(class_2561.method_43473());
        // The suffix may contain & codes, so levelText is translated before being styled 0xFFFF55
        // bold.
        tooltip.add(class_2561.method_43470(ColorCode.translateAltCodes(levelText)).method_10862(
                class_2583.field_24360.method_36139(0xFFFF55).method_10982(true)
        ));

        // 显示词条列表
        List<QualityEntry> entries = QualityData.getEntries(stack);
        // Each section starts with an empty line, so a stack with no entries and no effects still
        // gains six lines.
        tooltip.add(class_2561.method_43473());
        if (entries.isEmpty()) {
            tooltip.add(
                    class_2561.method_43470(ColorCode.translateAltCodes("  词缀: &7无"))
                            .method_10862(class_2583.field_24360.method_36139(0xAAAAAA))
            );
        } else {
            tooltip.add(class_2561.method_43470("✦ 词缀 ✦").method_10862(class_2583.field_24360.method_36139(0xFFAA00).method_10982(true)));
            // One line per top-level entry; buildEntryText folds sub-entries into their parent's
            // line.
            for (QualityEntry entry : entries) {
                tooltip.add(buildEntryText(entry));
            }
        }

        // 显示特效
        List<EffectRegistry.EffectDef> effects = QualityData.getEffects(stack);
        tooltip.add(class_2561.method_43473());
        if (!effects.isEmpty()) {
            tooltip.add(class_2561.method_43470("✧ 特效 ✧").method_10862(class_2583.field_24360.method_36139(0x55FFFF).method_10982(true)));
            for (EffectRegistry.EffectDef effect : effects) {
                tooltip.add(
                    class_2561.method_43470("  ◆ " + effect.displayName())
                            .method_10862(class_2583.field_24360.method_10977(effect.color()).method_10982(true))
                );
            }
        } else {
            tooltip.add(
                    class_2561.method_43470(ColorCode.translateAltCodes("  特效: &7无"))
                            .method_10862(class_2583.field_24360.method_36139(0xAAAAAA))
            );
        }
    }

    /**
     * 构建词条显示文本（子词条附在方括号内）
     */
    private static class_2561 buildEntryText(QualityEntry entry) {
        // An entry shown as A with sub-entries B and C yields "  » A [B, C]".
        String display = "  » " + entry.getDisplay();
        if (entry.hasSubEntries()) {
            StringBuilder sb = new StringBuilder(" [");
            for (int i = 0; i < entry.getSubEntries().size(); i++) {
                QualityEntry sub = entry.getSubEntries().get(i);
                if (i > 0) sb.append(", ");
                sb.append(sub.getDisplay());
            }
            sb.append("]");
            display += sb.toString();
        }

        // The whole line, sub-entries included, takes one style: rainbow when isRainbowTier holds,
        // otherwise the RGB value from getEntryColor.
        if (EntryRegistry.isRainbowTier(entry)) {
            return ColorCode.rainbowText(display);
        } else {
            int color = EntryRegistry.getEntryColor(entry);
            return class_2561.method_43470(display).method_10862(class_2583.field_24360.method_36139(color));
        }
    }
}
