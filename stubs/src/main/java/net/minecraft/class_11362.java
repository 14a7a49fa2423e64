// Stand-in for Minecraft's NbtWriteView (yarn name), not the game's code.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_11362 implements class_11372 {
    private final class_2487 nbt = new class_2487();

    private class_11362() {
    }

    public static class_11362 method_71459(class_8942 reporter, class_7225.class_7874 registries) {
        return new class_11362();
    }

    public class_2487 method_71475() { return nbt; }

    @Override
    public <T> void method_71468(String key, Codec<T> codec, T value) {
        // Values that are not NBT elements are dropped here; the game encodes any value through
        // the codec.
        if (value instanceof class_2520) nbt.method_10566(key, (class_2520) codec.copyValue(value));
    }
}
