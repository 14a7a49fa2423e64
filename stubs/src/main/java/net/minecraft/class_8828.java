// Stand-in for Minecraft's PlainTextContent (yarn name), not the game's code.
package net.minecraft;

public interface class_8828 extends class_7417 {
    class_8828 field_46619 = new class_2585("");

    String comp_737();

    @Override
    default String asString() { return comp_737(); }

    record class_2585(String comp_737) implements class_8828 {
    }
}
