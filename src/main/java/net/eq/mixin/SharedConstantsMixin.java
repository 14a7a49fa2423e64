/*
 * Makes the character check method_57175 in class_3544 return true for every int it is given.
 */
package net.eq.mixin;

import net.minecraft.class_3544;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin that makes the allowed-character check always return true.
 */
@Mixin(class_3544.class)
public class SharedConstantsMixin {

    @Inject(
            method = "method_57175(I)Z",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void allowAllChars(
            int chr,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Because the injection is cancellable, setting the value returns at once, so the original
        // check body never runs.
        cir.setReturnValue(true);
    }
}
