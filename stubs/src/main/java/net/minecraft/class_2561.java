// Stand-in for Minecraft's Text (yarn name), not the game's code.
package net.minecraft;

import java.util.List;

public interface class_2561 extends com.mojang.brigadier.Message {
    static class_5250 method_43470(String string) {
        return new class_5250(string.isEmpty() ? class_8828.field_46619 : new class_8828.class_2585(string));
    }

    static class_5250 method_43471(String key) {
        return new class_5250(new class_2588(key, new Object[0]));
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(new class_2588(key, args));
    }

    static class_5250 method_43473() {
        return new class_5250(class_8828.field_46619);
    }

    class_7417 method_10851();

    List<class_2561> method_10855();

    class_2583 method_10866();

    class_5250 method_27661();

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(method_10851().asString());
        for (class_2561 sibling : method_10855()) sb.append(sibling.getString());
        return sb.toString();
    }

    // stand-in extra: the text as a player sees it, written with legacy § codes
    default String toLegacyString() {
        StringBuilder sb = new StringBuilder();
        renderLegacy(this, class_2583.field_24360, sb, new boolean[1]);
        return sb.toString();
    }

    private static void renderLegacy(class_2561 text, class_2583 parent, StringBuilder sb, boolean[] dirty) {
        class_2583 style = text.method_10866().withParent(parent);
        class_7417 content = text.method_10851();
        if (content instanceof class_2588) {
            for (Object part : ((class_2588) content).parts()) {
                if (part instanceof class_2561) renderLegacy((class_2561) part, style, sb, dirty);
                else emitLegacy((String) part, style, sb, dirty);
            }
        } else {
            emitLegacy(content.asString(), style, sb, dirty);
        }
        for (class_2561 sibling : text.method_10855()) renderLegacy(sibling, style, sb, dirty);
    }

    // dirty[0]: formatting from earlier parts is still active in the string, so a part without a colour resets it
    private static void emitLegacy(String s, class_2583 style, StringBuilder sb, boolean[] dirty) {
        if (s.isEmpty()) return;
        String codes = style.legacyCodes();
        if (dirty[0] && style.getColorRgb() == null) sb.append(class_124.field_1070);
        sb.append(codes).append(s);
        dirty[0] = !codes.isEmpty() || s.indexOf('\u00a7') >= 0;
    }
}
