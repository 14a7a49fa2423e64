// Stand-in for Minecraft's NbtString (yarn name), not the game's code.
package net.minecraft;

public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) {
        this.value = value;
    }

    public static class_2519 method_23256(String value) {
        if (value == null) throw new NullPointerException("Null string not allowed");
        return new class_2519(value);
    }

    public String value() { return value; } // stand-in extra (asString)

    @Override
    public class_2519 method_10707() { return this; }

    @Override
    public String toString() { return quote(value); }

    // SNBT quoting: double quotes unless the string holds " and no '
    static String quote(String s) {
        char q = s.indexOf('"') >= 0 && s.indexOf('\'') < 0 ? '\'' : '"';
        StringBuilder sb = new StringBuilder().append(q);
        for (char c : s.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c == q) sb.append('\\');
                    sb.append(c);
            }
        }
        return sb.append(q).toString();
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2519 && value.equals(((class_2519) o).value); }

    @Override
    public int hashCode() { return value.hashCode(); }
}
