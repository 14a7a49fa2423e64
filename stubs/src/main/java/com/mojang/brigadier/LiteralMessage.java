// Stand-in for Mojang brigadier's LiteralMessage (small working replacement), not Mojang's code.
package com.mojang.brigadier;

/**
 * Unlike brigadier, toString is not overridden to give the string.
 */
public class LiteralMessage implements Message {
    private final String string;

    public LiteralMessage(String string) { this.string = string; }

    @Override public String getString() { return string; }
}
