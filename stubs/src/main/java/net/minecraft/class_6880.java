// Stand-in for Minecraft's RegistryEntry (yarn name), not the game's code.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    /** Reference entry: a registered value with its id */
    final class class_6883<T> implements class_6880<T> {
        private final class_2960 id;
        private final T value;

        public class_6883(class_2960 id, T value) { this.id = id; this.value = value; }

        @Override public T comp_349() { return value; }
        public class_2960 id() { return id; }
        @Override public boolean equals(Object o) { return o instanceof class_6883<?> r && r.value == value; }
        @Override public int hashCode() { return System.identityHashCode(value); }
        @Override public String toString() { return id.toString(); }
    }
}
