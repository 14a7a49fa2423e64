/*
 * Turns strings carrying ampersand codes into styled text. translate walks the string once and
 * collects plain characters into a buffer. Whenever a code arrives, it flushes that buffer as one
 * styled piece carrying the current color and flag state, then updates that state. In rainbow mode
 * each flushed run goes to rainbowText, which colors every character from a fixed seven-color
 * cycle shifted by the clock. send delivers a translated message to a player, and
 * translateAltCodes is a separate string-to-string pass that swaps the ampersand for the section
 * sign on recognized codes.
 */
package net.eq.quality;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Handles translation of & color codes in Strings to text components.
 * Supports the standard codes (&0-&f, &k, &l, &m, &n, &o, &r) and &? to toggle rainbow mode.
 */
public class ColorCode {

    /**
     * The result is an empty root with one appended child per flushed run, so style never carries
     * between runs. Example: "&cHi &lyo" yields "Hi " in the color from the c case, then "yo" in
     * that same color plus bold.
     */
    public static class_2561 translate(String input) {
        if (input == null || input.isEmpty()) return class_2561.method_43470("");

        class_5250 result = class_2561.method_43470("");
        StringBuilder current = new StringBuilder();
        // This state is applied to the next flushed run: one color slot, four independent flags,
        // and rainbow mode, which overrides all of them while on.
        class_124 currentFormat = null;
        boolean bold = false, italic = false, underline = false, strikethrough = false;
        boolean rainbowMode = false;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // A trailing ampersand with nothing after it fails this test and is kept as literal
            // text.
            if (c == '&' && i + 1 < input.length()) {
                // Flush current text
                if (current.length() > 0) {
                    if (rainbowMode) {
                        result.method_10852(rainbowText(current.toString()));
                    } else {
                        class_5250 part = class_2561.method_43470(current.toString());
                        if (currentFormat != null) part = part.method_27692(currentFormat);
                        if (bold) part = part.method_27692(class_124.field_1067);
                        if (italic) part = part.method_27692(class_124.field_1056);
                        if (underline) part = part.method_27692(class_124.field_1073);
                        if (strikethrough) part = part.method_27692(class_124.field_1055);
                        result.method_10852(part);
                    }
                    current.setLength(0);
                }

                char code = Character.toLowerCase(input.charAt(i + 1));
                // Together with the loop increment, this consumes both characters of the pair.
                i++; // Skip next char

                // Toggling also clears color and flags, so leaving rainbow mode with a second &?
                // returns to unstyled text rather than to the earlier style.
                if (code == '?') {
                    // Toggle rainbow mode
                    rainbowMode = !rainbowMode;
                    currentFormat = null;
                    bold = italic = underline = strikethrough = false;
                } else {
                    // Color codes replace the color and end rainbow mode but keep the four flags,
                    // so "&l&aX" is both bold and colored. Flag codes set only their flag and
                    // leave rainbow mode as it is. The k code shares the color slot, so a later
                    // color code replaces it.
                    switch (code) {
                        case '0': currentFormat = class_124.field_1074; rainbowMode = false; break;
                        case '1': currentFormat = class_124.field_1058; rainbowMode = false; break;
                        case '2': currentFormat = class_124.field_1077; rainbowMode = false; break;
                        case '3': currentFormat = class_124.field_1062; rainbowMode = false; break;
                        case '4': currentFormat = class_124.field_1079; rainbowMode = false; break;
                        case '5': currentFormat = class_124.field_1064; rainbowMode = false; break;
                        case '6': currentFormat = class_124.field_1065; rainbowMode = false; break;
                        case '7': currentFormat = class_124.field_1080; rainbowMode = false; break;
                        case '8': currentFormat = class_124.field_1063; rainbowMode = false; break;
                        case '9': currentFormat = class_124.field_1078; rainbowMode = false; break;
                        case 'a': currentFormat = class_124.field_1060; rainbowMode = false; break;
                        case 'b': currentFormat = class_124.field_1075; rainbowMode = false; break;
                        case 'c': currentFormat = class_124.field_1061; rainbowMode = false; break;
                        case 'd': currentFormat = class_124.field_1076; rainbowMode = false; break;
                        case 'e': currentFormat = class_124.field_1054; rainbowMode = false; break;
                        case 'f': currentFormat = class_124.field_1068; rainbowMode = false; break;
                        case 'k': currentFormat = class_124.field_1051; rainbowMode = false; break;
                        case 'l': bold = true; break;
                        case 'm': strikethrough = true; break;
                        case 'n': underline = true; break;
                        case 'o': italic = true; break;
                        // Besides &?, this is the only code that clears the flags.
                        case 'r':
                            currentFormat = null;
                            bold = italic = underline = strikethrough = false;
                            rainbowMode = false;
                            break;
                        // Case was lowered only for matching, and the original character is
                        // appended, so "&Z" stays "&Z".
                        default:
                            // Unrecognized code, just keep & and next char literal
                            current.append('&').append(input.charAt(i));
                            break;
                    }
                }
            } else {
                current.append(c);
            }
        }
        // Flushes the text after the last code using the same styling steps as the in-loop flush.
        if (current.length() > 0) {
            if (rainbowMode) {
                result.method_10852(rainbowText(current.toString()));
            } else {
                class_5250 part = class_2561.method_43470(current.toString());
                if (currentFormat != null) part = part.method_27692(currentFormat);
                if (bold) part = part.method_27692(class_124.field_1067);
                if (italic) part = part.method_27692(class_124.field_1056);
                if (underline) part = part.method_27692(class_124.field_1073);
                if (strikethrough) part = part.method_27692(class_124.field_1055);
                result.method_10852(part);
            }
        }
        return result;
    }

    /**
     * A null or empty msg becomes an empty text through translate.
     */
    public static void send(class_1657 player, String msg) {
        player.method_7353(translate(msg), false);
    }

    /**
     * 将字符串中的 & 颜色符号转换为 Minecraft 识别的 § 颜色符号。
     */
    public static String translateAltCodes(String input) {
        // Null and empty input are returned as given.
        if (input == null || input.isEmpty()) return input;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '&' && i + 1 < input.length()) {
                char code = Character.toLowerCase(input.charAt(i + 1));
                // The accepted letters are those of the switch in translate plus the rainbow
                // toggle. Any other pair is copied unchanged, and the letter keeps its original
                // case after the section sign.
                if ("0123456789abcdefklmnor?".indexOf(code) >= 0) {
                    sb.append('\u00a7').append(input.charAt(i + 1));
                    i++;
                    continue;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    // Rainbow mode colors (MC chat colors cycle)
    private static final class_124[] RAINBOW_COLORS = {
        class_124.field_1061,
        class_124.field_1065,
        class_124.field_1054,
        class_124.field_1060,
        class_124.field_1075,
        class_124.field_1078,
        class_124.field_1076
    };

    /**
     * Render rainbow text with animation (time based)
     */
    public static class_5250 rainbowText(String text) {
        class_5250 result = class_2561.method_43470("");
        int len = RAINBOW_COLORS.length;
        // Dynamic animation based on current time (80ms per step)
        double delay = 80.0;
        // The method_658 value is split into 80-unit steps and reduced modulo seven to pick the
        // cycle shift, so each call captures the shift at that moment.
        int offset = (int) Math.floor(class_156.method_658() / delay) % len;
        for (int i = 0; i < text.length(); i++) {
            // Adding len before subtracting keeps the index non-negative. With offset 3, character
            // 0 takes color 4 and character 3 takes color 0, so colors move forward one position
            // per step.
            int col = (i + len - offset) % len;
            // Each character becomes its own child with one cycle color plus the style constant
            // that translate uses for the bold flag, so rainbow text is always bold.
            result.method_10852(class_2561.method_43470(String.valueOf(text.charAt(i)))
                .method_27692(RAINBOW_COLORS[col])
                .method_27692(class_124.field_1067));
        }
        return result;
    }
}
