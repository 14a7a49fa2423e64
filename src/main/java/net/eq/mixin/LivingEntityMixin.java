/*
 * Before the target method's body runs, adds a bonus taken from EQBonusDamage for this entity to
 * that method's first float argument.
 */
package net.eq.mixin;

import net.eq.quality.EQBonusDamage;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * 伤害加成 Mixin，在 damage 调用时消费虚拟加成
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @ModifyVariable(
            method = "method_64397(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;F)Z",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    private float eq$modifyDamageAmount(float amount) {
        class_1309 self = (class_1309) (Object) this;
        // consumeBonus is called on every invocation, even when the bonus turns out to be zero.
        double bonus = EQBonusDamage.consumeBonus(self);
        if (bonus > 0) {
            double newAmount = amount + bonus;
            // Sums above 1E10 are clamped; for example, an amount of 5 plus a bonus of 2E10
            // returns 1E10.
            if (newAmount > 1E10) {
                return 1E10F;
            }
            return (float) newAmount;
        }
        return amount;
    }
}
