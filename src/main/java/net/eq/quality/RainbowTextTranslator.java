/*
 * Rebuilds a component tree into new components, replacing text between paired §? markers with
 * ColorCode.rainbowText output. translate walks content, translatable args and siblings
 * recursively. It hands every raw string to translateRainbowString, which scans left to right and
 * emits plain and rainbow child segments.
 */
package net.eq.quality;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_5250;
import net.minecraft.class_7417;
import net.minecraft.class_8828;

/**
 * 彩虹文本转译器
 *
 * 功能：遍历任意文本组件，将字符串中由 §? 包围的文字替换为彩虹色文本。
 * 彩虹模式内遇到颜色码（0-9a-f）或 §r 时结束彩虹模式。
 */
public class RainbowTextTranslator {

    private static final char SECTION = '§';

    /**
     * 翻译文本中的彩虹标记，递归处理可翻译文本的参数和 siblings 子组件
     */
    public static class_2561 translate(class_2561 text) {
        if (text == null) return null;

        class_7417 content = text.method_10851();
        class_5250 result;

        if (content instanceof class_8828) {
            result = translateRainbowString(((class_8828) content).comp_737());
        } else if (content instanceof class_2588) {
            class_2588 tc = (class_2588) content;
            Object[] args = tc.method_11023();
            Object[] newArgs = new Object[args.length];
            // Component args recurse, so markers nested inside args are handled too; other
            // non-string args pass through unchanged.
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof class_2561) {
                    newArgs[i] = translate((class_2561) args[i]);
                } else if (args[i] instanceof String) {
                    newArgs[i] = translateRainbowString((String) args[i]);
                } else {
                    newArgs[i] = args[i];
                }
            }
            result = class_2561.method_43469(tc.method_11022(), newArgs);
        } else {
            // For other content kinds, result's child list is cleared so its only children are the
            // translated siblings appended below.
            result = text.method_27661();
            result.method_10855().clear();
        }

        result.method_10862(text.method_10866());

        for (class_2561 sibling : text.method_10855()) {
            result.method_10852(translate(sibling));
        }

        return result;
    }

    /**
     * 翻译单个字符串中的彩虹标记
     */
    private static class_5250 translateRainbowString(String str) {
        // 快速检查：是否包含彩虹标记
        if (!str.contains("§?")) {
            // Fast path: without a §? marker the string comes back as one literal component with
            // its codes untouched.
            return class_2561.method_43470(str);
        }

        class_5250 result = class_2561.method_43470("");
        StringBuilder current = new StringBuilder();
        boolean rainbowMode = false;

        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);

            // A § as the last character has no code after it and is kept as ordinary text.
            if (c == SECTION && i + 1 < str.length()) {
                char code = str.charAt(i + 1);
                if (code == '?') {
                    // 彩虹标记：切换彩虹模式
                    if (current.length() > 0) {
                        if (rainbowMode) {
                            result.method_10852(ColorCode.rainbowText(current.toString()));
                        } else {
                            result.method_10852(class_2561.method_43470(current.toString()));
                        }
                        current.setLength(0);
                    }
                    rainbowMode = !rainbowMode;
                    i += 2;
                } else {
                    // 彩虹模式中遇到颜色码（0-9a-f 和 r）时关闭彩虹模式
                    if (rainbowMode && (code == 'r' || isColorCode(code))) {
                        if (current.length() > 0) {
                            result.method_10852(ColorCode.rainbowText(current.toString()));
                            current.setLength(0);
                        }
                        rainbowMode = false;
                        // 颜色码原样追加到 current，保持作为后续文本的样式前缀
                        current.append(c).append(code);
                        i += 2;
                    } else {
                        // 其他代码：原样追加
                        current.append(c).append(code);
                        // Other codes, such as formatting codes inside rainbow mode, stay in
                        // current and reach rainbowText with the segment.
                        i += 2;
                    }
                }
            } else {
                current.append(c);
                i++;
            }
        }

        // 处理剩余文字
        if (current.length() > 0) {
            // An unclosed §? leaves rainbow mode on, so the tail up to the end is rendered
            // rainbow.
            if (rainbowMode) {
                result.method_10852(ColorCode.rainbowText(current.toString()));
            } else {
                result.method_10852(class_2561.method_43470(current.toString()));
            }
        }

        return result;
    }

    /**
     * 判断字符是否为合法颜色码
     */
    private static boolean isColorCode(char code) {
        // Lowercasing lets 'A' to 'F' count as color codes as well.
        code = Character.toLowerCase(code);
        return "0123456789abcdef".indexOf(code) >= 0;
    }
}
