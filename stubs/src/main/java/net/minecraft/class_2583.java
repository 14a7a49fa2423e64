// Stand-in for Minecraft's Style (yarn name), not the game's code.
package net.minecraft;

import java.util.Objects;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null);

    private final Integer color;
    /**
     * Only colour and these five modifiers are kept, while the game's Style also holds click and
     * hover events, insertion text and font.
     */
    private final Boolean bold, italic, underlined, strikethrough, obfuscated;

    private class_2583(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    // withColor(Formatting): a modifier such as BOLD sets its flag instead
    public class_2583 method_10977(class_124 f) {
        if (f == null) return new class_2583(null, bold, italic, underlined, strikethrough, obfuscated);
        return f.isColor() ? method_36139(f.colorValue()) : withFormatting(f);
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb & 0xFFFFFF, bold, italic, underlined, strikethrough, obfuscated);
    }

    public class_2583 method_10982(Boolean b) {
        return new class_2583(color, b, italic, underlined, strikethrough, obfuscated);
    }

    // stand-in extras
    public class_2583 withFormatting(class_124 f) {
        switch (f) {
            case field_1070: return field_24360;
            case field_1067: return new class_2583(color, true, italic, underlined, strikethrough, obfuscated);
            case field_1056: return new class_2583(color, bold, true, underlined, strikethrough, obfuscated);
            case field_1073: return new class_2583(color, bold, italic, true, strikethrough, obfuscated);
            case field_1055: return new class_2583(color, bold, italic, underlined, true, obfuscated);
            case field_1051: return new class_2583(color, bold, italic, underlined, strikethrough, true);
            default: return method_36139(f.colorValue());
        }
    }

    public Integer getColorRgb() { return color; }
    public boolean isBold() { return bold == Boolean.TRUE; }
    public boolean isItalic() { return italic == Boolean.TRUE; }
    public boolean isUnderlined() { return underlined == Boolean.TRUE; }
    public boolean isStrikethrough() { return strikethrough == Boolean.TRUE; }
    public boolean isObfuscated() { return obfuscated == Boolean.TRUE; }

    // unset properties are taken from the parent, as Style.withParent does
    class_2583 withParent(class_2583 parent) {
        if (this == field_24360) return parent;
        if (parent == field_24360) return this;
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough,
                obfuscated != null ? obfuscated : parent.obfuscated);
    }

    // the legacy § codes for this style: colour first (§#RRGGBB for a colour no Formatting has), then modifiers
    String legacyCodes() {
        StringBuilder sb = new StringBuilder();
        if (color != null) {
            class_124 named = null;
            for (class_124 f : class_124.values()) if (f.isColor() && f.colorValue().intValue() == color) { named = f; break; }
            sb.append(named != null ? named.toString() : String.format("\u00a7#%06X", color));
        }
        if (isObfuscated()) sb.append(class_124.field_1051);
        if (isBold()) sb.append(class_124.field_1067);
        if (isStrikethrough()) sb.append(class_124.field_1055);
        if (isUnderlined()) sb.append(class_124.field_1073);
        if (isItalic()) sb.append(class_124.field_1056);
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof class_2583)) return false;
        class_2583 s = (class_2583) o;
        return Objects.equals(color, s.color) && Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic)
                && Objects.equals(underlined, s.underlined) && Objects.equals(strikethrough, s.strikethrough)
                && Objects.equals(obfuscated, s.obfuscated);
    }

    @Override
    public int hashCode() { return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated); }
}
