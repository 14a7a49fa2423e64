/*
 * Rewrites the String argument of class_408.method_44056 at the method head. The boolean argument
 * is untouched, because argsOnly with a String target picks out only the text.
 */
package net.eq.mixin;

import net.eq.quality.ColorCode;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_408.class)
public class ChatMessageMixin {
    @ModifyVariable(
            method = "method_44056(Ljava/lang/String;Z)V",
            at = @At("HEAD"),
            argsOnly = true
    )
    private String translateChatMessage(String chatText) {
        // 发送前转换聊天文本中的颜色代码
        return ColorCode.translateAltCodes(chatText);
    }
}
