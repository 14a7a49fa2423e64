// Stand-in for Minecraft's NbtList (yarn name), not the game's code.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();

    public class_2499() {
    }

    @Override
    public class_2520 get(int index) { return values.get(index); }

    @Override
    public class_2520 set(int index, class_2520 element) { return values.set(index, checked(element)); }

    @Override
    public void add(int index, class_2520 element) { values.add(index, checked(element)); }

    @Override
    public class_2520 remove(int index) { return values.remove(index); }

    @Override
    public int size() { return values.size(); }

    public String method_68577(int index, String fallback) {
        if (index < 0 || index >= values.size()) return fallback;
        class_2520 e = values.get(index);
        return e instanceof class_2519 ? ((class_2519) e).value() : fallback;
    }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 e : values) copy.values.add(e.method_10707());
        return copy;
    }

    @Override
    public String toString() {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (class_2520 e : values) j.add(e.toString());
        return j.toString();
    }

    private static class_2520 checked(class_2520 element) {
        if (element == null) throw new IllegalArgumentException("Invalid null NBT value in list");
        return element;
    }
}
