/*
 * Translates both message paths of class_2168 with TextCodeTranslator before their bodies run:
 * method_9226 feedback and method_9213 errors.
 */
package net.eq.mixin;

import java.util.function.Supplier;

import net.eq.quality.TextCodeTranslator;
import net.minecraft.class_2168;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_2168.class)
public class CommandFeedbackMixin {

    /**
     * 替换命令反馈消息中的文本代码
     */
    @ModifyVariable(
            method = "method_9226(Ljava/util/function/Supplier;Z)V",
            at = @At("HEAD"),
            argsOnly = true
    )
    private Supplier<class_2561> translateFeedback(Supplier<class_2561> feedback) {
        // The supplier is wrapped, not evaluated, so translation happens only when the original
        // supplier is invoked, and again on each call.
        return () -> TextCodeTranslator.translate(feedback.get());
    }

    /**
     * 替换命令错误消息中的文本代码
     */
    @ModifyVariable(
            method = "method_9213(Lnet/minecraft/class_2561;)V",
            at = @At("HEAD"),
            argsOnly = true
    )
    private class_2561 translateError(class_2561 message) {
        return TextCodeTranslator.translate(message);
    }
}
