/*
 * Adds a lazily created class_2487 field to every class_1297 and persists it under the
 * "EQPlayerData" key. The write hook stores it only when it exists, and the read hook replaces it
 * when the key is found.
 */
package net.eq.mixin;

import net.eq.quality.IEntityDataSaver;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1297;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public class PlayerEntityMixin implements IEntityDataSaver {

    /**
     * Stays null until getPersistentData is first called, so entities that never use it write no
     * key.
     */
    @Unique
    private class_2487 eq_persistentData;

    @Override
    public class_2487 getPersistentData() {
        if (this.eq_persistentData == null) {
            this.eq_persistentData = new class_2487();
        }
        return eq_persistentData;
    }

    @Inject(method = "method_5647(Lnet/minecraft/class_11372;)V", at = @At("HEAD"))
    private void eqWriteData(class_11372 view, CallbackInfo ci) {
        if (eq_persistentData != null) {
            view.method_71468("EQPlayerData", class_2487.field_25128, eq_persistentData);
        }
    }

    @Inject(method = "method_5651(Lnet/minecraft/class_11368;)V", at = @At("HEAD"))
    private void eqReadData(class_11368 view, CallbackInfo ci) {
        // If the key is absent, the current field is kept rather than cleared.
        view.method_71426("EQPlayerData", class_2487.field_25128).ifPresent(nbt -> eq_persistentData = nbt);
    }
}
