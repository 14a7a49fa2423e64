/*
 * Runs at the start of the target class's damage method and changes wear for stacks that carry
 * quality data with a positive level and a positive maxDamage. When ItemLevel reports infinite
 * durability for the level, the call is cancelled outright. Otherwise, when a hit would bring
 * damage to maxDamage, the hit is charged instead to a virtual-damage counter kept through
 * QualityData. This continues until that counter reaches a bonus pool of bonusPercent of
 * maxDamage.
 */
package net.eq.mixin;

import java.util.function.Consumer;

import net.eq.quality.ItemLevel;
import net.eq.quality.QualityData;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 物品耐久度 Mixin
 *
 * 按品质物品的等级提供无限耐久或额外耐久
 */
@Mixin(class_1799.class)
public class ItemStackDamageMixin {

    /**
     * 拦截 damage 方法
     * 无限耐久等级直接取消耐久消耗；即将损坏时消耗额外耐久并重置损伤
     */
    @Inject(
        method = "method_7956(ILnet/minecraft/class_3218;Lnet/minecraft/class_3222;Ljava/util/function/Consumer;)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void onDamage(int amount, class_3218 world, class_3222 player, Consumer activeSlotCallback, CallbackInfo ci) {
        class_1799 stack = (class_1799) (Object) this;

        if (!QualityData.hasQuality(stack)) return;

        int level = QualityData.getLevel(stack);
        if (level <= 0) return;

        int maxDamage = stack.method_7936();
        if (maxDamage <= 0) return;

        if (ItemLevel.isInfiniteDurability(level)) {
            ci.cancel();
            return;
        }

        int currentDamage = stack.method_7919();

        if (currentDamage + amount >= maxDamage) {
            int bonusPercent = ItemLevel.getDurabilityBonusPercent(level);
            if (bonusPercent <= 0) return;

            // Example: maxDamage 250 at 20 percent gives a pool of 50, and the int cast drops any
            // fraction.
            int bonusDurability = (int) (maxDamage * (bonusPercent / 100.0));
            int virtualDamage = QualityData.getVirtualDamage(stack);

            // Once the counter has reached the pool, the original call runs and the hit lands
            // normally.
            if (virtualDamage < bonusDurability) {
                // The whole would-be total, current damage plus amount, is charged to the counter
                // before method_7974(0) runs and the call is cancelled.
                int repairCost = currentDamage + amount;
                QualityData.setVirtualDamage(stack, virtualDamage + repairCost);
                stack.method_7974(0);
                ci.cancel();
            }
        }
    }
}
