// Stand-in for Minecraft's StringHelper (yarn name), not the game's code.
package net.minecraft;

public final class class_3544 {
    /** the game's typed-character filter */
    public static boolean method_57175(int c) { return c != '\u00a7' && c >= ' ' && c != 127; }

    public static String stripInvalidChars(String s) {
        StringBuilder sb = new StringBuilder();
        s.codePoints().filter(class_3544::method_57175).forEach(sb::appendCodePoint);
        return sb.toString();
    }
}
