/*
 * At the head of class_3222.method_7353, the text argument is replaced by
 * TextCodeTranslator.translate(message) while the boolean passes through, so the method body works
 * with translated text.
 */
package net.eq.mixin;

import net.eq.quality.TextCodeTranslator;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * 玩家消息翻译 Mixin
 * 发送给玩家的消息交由 TextCodeTranslator 翻译
 */
@Mixin(class_3222.class)
public class PlayerMessageMixin {
    @ModifyVariable(
            method = "method_7353(Lnet/minecraft/class_2561;Z)V",
            at = @At("HEAD"),
            argsOnly = true
    )
    private class_2561 translateSendMessage(class_2561 message) {
        return TextCodeTranslator.translate(message);
    }
}
