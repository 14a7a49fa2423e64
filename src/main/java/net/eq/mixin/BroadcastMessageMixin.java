/*
 * At the head of class_3324.method_43514, the text argument is replaced with
 * TextCodeTranslator.translate(message) while the boolean passes through unchanged, so the method
 * body and whatever it forwards to receive translated text.
 */
package net.eq.mixin;

import net.eq.quality.TextCodeTranslator;
import net.minecraft.class_2561;
import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * 全服广播翻译 Mixin
 * 广播前将消息交由 TextCodeTranslator 翻译
 */
@Mixin(class_3324.class)
public class BroadcastMessageMixin {
    @ModifyVariable(
            method = "method_43514(Lnet/minecraft/class_2561;Z)V",
            at = @At("HEAD"),
            argsOnly = true
    )
    private class_2561 translateBroadcast(class_2561 message) {
        return TextCodeTranslator.translate(message);
    }
}
