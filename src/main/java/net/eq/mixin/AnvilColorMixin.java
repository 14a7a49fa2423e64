/*
 * Passes the String argument of class_1706.method_7625 through ColorCode.translateAltCodes at the
 * method head, so the whole method body sees translated color codes.
 */
package net.eq.mixin;

import net.eq.quality.ColorCode;
import net.minecraft.class_1706;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1706.class)
public class AnvilColorMixin {

    @ModifyVariable(
        method = "method_7625(Ljava/lang/String;)Z",
        at = @At("HEAD"),
        argsOnly = true
    )
    private String translateAnvilName(String newItemName) {
        return ColorCode.translateAltCodes(newItemName);
    }
}
