// Stand-in for Minecraft's TranslatableTextContent (yarn name), not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_2588 implements class_7417 {
    private static final Pattern ARG_FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() { return key; }

    public Object[] method_11023() { return args; }

    @Override
    public String asString() {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts()) sb.append(part instanceof class_2561 ? ((class_2561) part).getString() : part);
        return sb.toString();
    }

    class_2588 copy() { return new class_2588(key, args.clone()); }

    // the translation split into Strings and Text args; a bad pattern or missing arg shows the translation as is
    List<Object> parts() {
        // Parts are rebuilt on each call with no fallback text, while the game caches them per
        // language and can show a fallback given at creation.
        String translation = class_2477.method_10517().method_4679(key, key);
        List<Object> parts = new ArrayList<>();
        try {
            Matcher m = ARG_FORMAT.matcher(translation);
            int pos = 0, next = 0;
            while (m.find(pos)) {
                if (m.start() > pos) addPlain(parts, translation.substring(pos, m.start()));
                String type = m.group(2);
                if ("%".equals(type) && m.group(1) == null) {
                    addPlain(parts, "%");
                } else if ("s".equals(type)) {
                    int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    if (index < 0 || index >= args.length) throw new IllegalArgumentException("no arg " + index);
                    Object arg = args[index];
                    if (arg instanceof class_2561) parts.add(arg);
                    else addPlain(parts, String.valueOf(arg));
                } else {
                    throw new IllegalArgumentException("unsupported format " + m.group());
                }
                pos = m.end();
            }
            if (pos < translation.length()) addPlain(parts, translation.substring(pos));
        } catch (IllegalArgumentException e) {
            parts.clear();
            parts.add(translation);
        }
        return parts;
    }

    private static void addPlain(List<Object> parts, String s) {
        int last = parts.size() - 1;
        if (last >= 0 && parts.get(last) instanceof String) parts.set(last, parts.get(last) + s);
        else parts.add(s);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2588 && key.equals(((class_2588) o).key) && Arrays.equals(args, ((class_2588) o).args);
    }

    @Override
    public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }
}
