/*
 * Rebuilds a component tree, passing every raw string (literal content and string args of
 * translatable content) through ColorCode.translateAltCodes. It recurses into component args and
 * siblings the same way RainbowTextTranslator does. The rebuilt tree is then handed to
 * RainbowTextTranslator.translate, so rainbow markers are resolved after code translation.
 */
package net.eq.quality;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_5250;
import net.minecraft.class_7417;
import net.minecraft.class_8828;

/**
 * 文本代码转译器
 *
 * 功能：遍历任意文本组件，通过 ColorCode.translateAltCodes 转译字符串中的控制代码。
 */
public class TextCodeTranslator {

    /**
     * 翻译文本中的控制代码
     *
     * 遍历所有文本内容（纯文本和可翻译文本），转译其中的控制代码。
     * 自动递归处理 siblings 子组件。
     *
     * @param text 原始文本组件
     * @return 替换了控制代码的新文本组件（原内容不变）
     */
    public static class_2561 translate(class_2561 text) {
        if (text == null) return null;

        class_7417 content = text.method_10851();
        class_5250 result;

        if (content instanceof class_8828) {
            String translated = ColorCode.translateAltCodes(((class_8828) content).comp_737());
            result = class_2561.method_43470(translated);
        } else if (content instanceof class_2588) {
            class_2588 tc = (class_2588) content;
            Object[] args = tc.method_11023();
            Object[] newArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof class_2561) {
                    newArgs[i] = translate((class_2561) args[i]);
                } else if (args[i] instanceof String) {
                    newArgs[i] = ColorCode.translateAltCodes((String) args[i]);
                } else {
                    newArgs[i] = args[i];
                }
            }
            result = class_2561.method_43469(tc.method_11022(), newArgs);
        } else {
            result = text.method_27661();
            // Other content kinds keep their content, but result's child list is cleared so its
            // only children are those appended by the loop below.
            result.method_10855().clear();
        }

        result.method_10862(text.method_10866());

        // Each sibling goes through this whole method, including its own rainbow pass, before
        // being appended.
        for (class_2561 sibling : text.method_10855()) {
            result.method_10852(translate(sibling));
        }

        // §? 包围的文字交由 RainbowTextTranslator 转为彩虹文本
        return RainbowTextTranslator.translate(result);
    }
}
