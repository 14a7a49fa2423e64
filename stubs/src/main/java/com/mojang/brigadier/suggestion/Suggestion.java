// Stand-in for Mojang brigadier's Suggestion (small working replacement), not Mojang's code.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

/**
 * Unlike Brigadier's, it has no tooltip, is not Comparable, and toString gives only the text.
 */
public class Suggestion {
    private final StringRange range;
    private final String text;

    public Suggestion(StringRange range, String text) { this.range = range; this.text = text; }

    public StringRange getRange() { return range; }
    public String getText() { return text; }

    public String apply(String input) {
        return input.substring(0, range.getStart()) + text + input.substring(range.getEnd());
    }

    Suggestion expand(String command, StringRange to) {
        return to.equals(range) ? this : new Suggestion(to, command.substring(to.getStart(), range.getStart())
            + text + command.substring(range.getEnd(), to.getEnd()));
    }

    @Override public boolean equals(Object o) { return o instanceof Suggestion s && s.range.equals(range) && s.text.equals(text); }
    @Override public int hashCode() { return 31 * range.hashCode() + text.hashCode(); }
    @Override public String toString() { return text; }
}
