/*
 * Passes the text argument of the single-text constructor of both class_5904 and class_5903
 * through TextCodeTranslator before either constructor's body runs.
 */
package net.eq.mixin;

import net.eq.quality.TextCodeTranslator;
import net.minecraft.class_2561;
import net.minecraft.class_5903;
import net.minecraft.class_5904;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Mixin to translate & color codes in title and subtitle packets.
 */
@Mixin({class_5904.class, class_5903.class})
public class TitlePacketMixin {

    // Running at HEAD with argsOnly means the translated component replaces the parameter for the
    // rest of the constructor.
    @ModifyVariable(method = "<init>(Lnet/minecraft/class_2561;)V", at = @At("HEAD"), argsOnly = true)
    private static class_2561 translateTitleText(class_2561 title) {
        return TextCodeTranslator.translate(title);
    }
}
