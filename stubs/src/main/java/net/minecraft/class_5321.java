// Stand-in for Minecraft's RegistryKey (yarn name), not the game's code.
package net.minecraft;

public final class class_5321<T> {
    private final class_2960 value;

    private class_5321(class_2960 value) { this.value = value; }

    public static <T> class_5321<T> of(String id) { return new class_5321<>(class_2960.parse(id)); }
    public class_2960 method_29177() { return value; }
    /**
     * Equality uses only the id, unlike the game's registry-and-id keys.
     */
    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && k.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value.toString(); }
}
